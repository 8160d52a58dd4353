/*
 * Adds pinch scaling on top of the multi-touch drag detector. Each event goes first to a
 * ScaleGestureDetector, driven by a ScaleListener built with this detector, and then to the parent
 * for drag and fling.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleAwareGestureDetector extends MultiTouchGestureDetector {

    private final ScaleGestureDetector.OnScaleGestureListener scaleListener;
    private final ScaleGestureDetector scaleDetector;

    public ScaleAwareGestureDetector(Context context) {
        super(context);

        scaleListener = new ScaleListener(this);

        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //会调用监听器的各种接口实现缩放
        scaleDetector.onTouchEvent(ev);
        // The scale detector sees the event before the drag logic and its result is ignored; the
        // value returned is the parent's.
        return super.onTouchEvent(ev);
    }
}
