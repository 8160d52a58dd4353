package com.alnedex.xiaozhi.kayika.ui.views;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the phone is held and keeps the picture rotation of CameraView (0, 90, 180, 270,
 * added to the camera's own orientation) up to date.
 */
class CameraOrientationListener extends OrientationEventListener {

    final CameraView cameraView;

    CameraOrientationListener(CameraView cameraView, Context context) {
        super(context);
        this.cameraView = cameraView;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Lying flat gives no angle; the last rotation is kept.
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn: 44 gives 0, 45 gives 90, and 330 gives 0 because 360
        // wraps.
        int rounded = ((orientation + 45) / 90 * 90) % 360;
        CameraView.setPreviewDegree(cameraView,
                (CameraView.getCameraOrientation(cameraView) + rounded) % 360);
    }
}
