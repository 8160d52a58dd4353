/*
 * A broadcast receiver tied to one CameraAlbumActivity that resets the album selection state and
 * closes the activity when a publish broadcast carries a true flag.
 */
package com.android.camera2.appui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CameraAlbumActivity$XBPubBroadcastReceiver extends BroadcastReceiver {

    final CameraAlbumActivity activity;

    public CameraAlbumActivity$XBPubBroadcastReceiver(CameraAlbumActivity cameraAlbumActivity) {
        super();
        this.activity = cameraAlbumActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false, and the isFinishing check avoids resetting and
        // finishing twice.
        if (intent.getBooleanExtra("xb_pic_pub_key", false) && !this.activity.isFinishing()) {
            AlbumManager.getInstance(this.activity).reset();
            this.activity.finish();
        }
    }
}
