package com.alnedex.xiaozhi.kayika.ui.views;

/**
 * Told the camera mode picked in CameraSwitchViewGroup: 1 or 2.
 */
public interface OnCameraSwitchListener {

    /**
     * Called after the mode has already been stored and saved.
     */
    void onCameraSwitch(int switchType);
}
