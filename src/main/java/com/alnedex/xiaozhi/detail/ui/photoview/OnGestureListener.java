/*
 * Receives drag deltas, fling velocities and scale steps from a gesture detector.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

public interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
