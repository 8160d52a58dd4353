/*
 * Reacts to the push-notification switch. It first saves the new state in SettingsPrefs, then
 * starts NotificationService when the switch is turned on. When it is turned off, it stops that
 * service and also cancels the alarm kept by AlarmHelper.
 */
package com.alnedex.xiaozhi.setting;

import android.content.Intent;
import android.widget.CompoundButton;

import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.service.AlarmHelper;
import com.alnedex.xiaozhi.service.NotificationService;

class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final UserSettingActivity activity;

    NotificationSwitchListener(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsPrefs.setPushEnabled(activity.context, isChecked);
        Intent intent = new Intent(activity.context, NotificationService.class);
        if (isChecked) {
            activity.startService(intent);
        } else {
            activity.stopService(intent);
            AlarmHelper.cancelAlarm(activity.context);
        }
    }
}
