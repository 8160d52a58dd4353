package com.alnedex.xiaozhi.detail.ui.photoview;

import android.view.ScaleGestureDetector;

/**
 * Passes each pinch step of the platform detector to the detector's listener as a scale factor
 * around the focus point.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleAwareGestureDetector owner;

    ScaleListener(ScaleAwareGestureDetector owner) {
        this.owner = owner;
    }

    /**
     * Each factor is relative to the previous step, so PhotoView multiplies it onto the current
     * scale.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A zero span can give NaN or infinity; such a step is skipped.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        }
        owner.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Every pinch is accepted, so onScale steps follow.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
