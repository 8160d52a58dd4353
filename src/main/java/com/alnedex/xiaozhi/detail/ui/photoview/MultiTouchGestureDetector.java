/*
 * Extends the single-pointer detector so drags follow one chosen pointer while several fingers are
 * down. Before each event reaches the parent, it updates the tracked pointer id and turns it into
 * an index for that event, which the overridden getEventX/getEventY read. When the tracked finger
 * lifts, another pointer takes over and the reference point moves to it.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
class MultiTouchGestureDetector extends BasicGestureDetector {
    private static final int INVALID_POINTER_ID = -1;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the tracked pointer in the current event, recomputed on every event because indices
     * can shift while ids stay fixed.
     */
    private int activePointerIndex = 0;

    public MultiTouchGestureDetector(Context context) {
        super(context);
    }

    @Override
    float getEventX(MotionEvent event) {
        // findPointerIndex gives -1 for an unknown id, which makes getX(int) throw; the first
        // pointer's position is used instead.
        try {//返回某个手指的位置，会变化
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float getEventY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);//当手指离开的时候调用，决定如果当前抬起的ID就是需要被监听的id的时候，选择一个id作为替代被监听的id。
                if (pointerId == activePointerId) {
                    // The replacement is whichever of the first two pointers did not lift; moving
                    // lastX and lastY to it keeps the next drag delta from jumping by the distance
                    // between the fingers.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);//设置新的被监听的ID,并且获得其x,y的位置。
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // With no tracked pointer, as after UP or CANCEL, pointer id 0 is looked up instead.
        activePointerIndex = ev.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return super.onTouchEvent(ev);
    }
}
