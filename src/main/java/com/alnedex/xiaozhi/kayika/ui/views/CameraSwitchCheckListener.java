package com.alnedex.xiaozhi.kayika.ui.views;

import android.widget.RadioGroup;

/**
 * A checked radio button becomes the mode (second button 2, otherwise 1): stored, saved under
 * "kayika_set" and passed to the group's listener.
 */
class CameraSwitchCheckListener implements RadioGroup.OnCheckedChangeListener {

    final CameraSwitchViewGroup switchGroup;

    CameraSwitchCheckListener(CameraSwitchViewGroup switchGroup) {
        this.switchGroup = switchGroup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id but the second button's maps to 1, including -1 when the group is cleared.
        int type = checkedId == CameraSwitchViewGroup.radioMode2Of(switchGroup).getId() ? 2 : 1;
        CameraSwitchViewGroup.setSwitchType(switchGroup, type);
        // Stored and saved before the listener runs, so the listener sees the new mode already in
        // place.
        CameraSwitchViewGroup.saveSwitchType(CameraSwitchViewGroup.contextOf(switchGroup), type);
        OnCameraSwitchListener listener = CameraSwitchViewGroup.cameraSwitchListenerOf(switchGroup);
        if (listener != null) {
            listener.onCameraSwitch(type);
        }
    }
}
