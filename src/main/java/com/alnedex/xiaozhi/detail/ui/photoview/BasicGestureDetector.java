/*
 * Turns single-pointer touch events into drag and fling callbacks on the inherited listener.
 * ACTION_DOWN obtains a VelocityTracker and records the start point. ACTION_MOVE reports a drag
 * once the finger has moved touchSlop, then reports each later step. ACTION_UP turns a fast enough
 * drag into a fling, and both UP and CANCEL recycle the tracker. lastX and lastY carry the
 * previous position between events, and getEventX/getEventY are hooks a subclass overrides to read
 * another pointer.
 */
package com.alnedex.xiaozhi.detail.ui.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class BasicGestureDetector extends VersionedGestureDetector {
    /**
     * Both thresholds come from ViewConfiguration already scaled for the screen density; the fling
     * minimum is in pixels per second.
     */
    final float minimumFlingVelocity;
    final float touchSlop;
    /**
     * Package-visible so a subclass can move the reference point when the tracked pointer changes.
     */
    float lastX;
    float lastY;
    private boolean isDragging;
    private VelocityTracker velocityTracker;

    public BasicGestureDetector(Context context) {
        //ViewConfiguration就是提供一些手机或者UI显示的配置信息。
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Reads the first pointer here; a subclass overrides it to read a chosen pointer.
     */
    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }
    @Override
    public boolean isInProgress() {
        // No scale gesture is tracked at this level, so this reports false.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The raw action is compared without masking, so pointer-down and pointer-up events match
        // no case and fall through.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                //当第一个手指按下的时候，获取一个速率测量对象，并重置拖动状态
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);

                lastX = getEventX(ev);//返回第一个手指的按下时候的x的位置
                lastY = getEventY(ev);

                isDragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                //移动距离达到touchSlop后视为拖动，回调onDrag并更新lastX、lastY和速率测量对象
                final float x = getEventX(ev);
                final float y = getEventY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!isDragging) {
                    // Until the slop is crossed, lastX and lastY stay at the down point, so the
                    // distance is measured from there: dx 6 and dy 8 give 10, enough for a slop of
                    // 8, and the first onDrag then gets the whole 6, 8.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isDragging && velocityTracker != null) {//拖动结束时若速度足够大，触发fling
                    lastX = getEventX(ev);
                    lastY = getEventY(ev);

                    // Compute velocity in pixels per second
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000); // px/s
                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                    // If the velocity is greater than minVelocity, perform a fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                        // The velocities are negated before they are passed on.
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            }

        }
        // Returns true for every event, so the caller treats each one as consumed.
        return true;
    }
}
