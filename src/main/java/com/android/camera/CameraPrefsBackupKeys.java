package com.android.camera;

import android.content.Context;

/**
 * The shared-preferences files that hold the camera's settings, for CameraBackupAgent.
 */
class CameraPrefsBackupKeys {

    /** The photo-recognition mode that kayika/ui/views/CameraSwitchViewGroup keeps. */
    static final String CAMERA_SWITCH_PREFS = "camera_switch_view_type";

    /**
     * One preferences file name, the photo-recognition mode file.
     */
    static String[] getBackupKeys(Context context) {
        return new String[] { CAMERA_SWITCH_PREFS };
    }
}
