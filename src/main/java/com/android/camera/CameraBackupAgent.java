/*
 * Backs up and restores the camera's shared-preference files, whose names come from
 * CameraPrefsBackupKeys, through a single helper registered under the key "camera_prefs".
 */
package com.android.camera;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.Context;


public class CameraBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        Context context = getApplicationContext();
        String[] keymap = CameraPrefsBackupKeys.getBackupKeys(context);
        BackupHelper helper = new SharedPreferencesBackupHelper(context, keymap);
        // Restore sends data to the helper by this key, so renaming it would leave data saved
        // under the old key with no helper to take it.
        addHelper("camera_prefs", helper);
    }
}
