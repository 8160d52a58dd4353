package com.alnedex.xiaozhi.main.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scrolling the subscription feed up slides its floating button away, scrolling down brings it
 * back; the list scrolls as usual.
 */
class ListTouchListener implements View.OnTouchListener {
    /** Finger travel, in pixels, that counts as a scroll. */
    private static final float SCROLL_SLOP = 20f;

    private final XzSubscribeFragment fragment;

    ListTouchListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The reference point resets on every press, so each gesture is measured from where it
            // began.
            XzSubscribeFragment.setTouchY(fragment, event.getY());
            break;
        case MotionEvent.ACTION_MOVE:
            // Negative means the finger moved up. E.g. y 300 to 275 gives -25, past the 20-pixel
            // slop: kind 1.
            float dy = event.getY() - XzSubscribeFragment.getTouchY(fragment);
            if (dy < -SCROLL_SLOP) {
                XzSubscribeFragment.callAnimateFloatButton(fragment, 1);
                // The reference moves after each trigger, so a long scroll fires again every 20
                // pixels.
                XzSubscribeFragment.setTouchY(fragment, event.getY());
            } else if (dy > SCROLL_SLOP) {
                XzSubscribeFragment.callAnimateFloatButton(fragment, 2);
                XzSubscribeFragment.setTouchY(fragment, event.getY());
            }
            break;
        default:
            break;
        }
        // False leaves the event to the list, so it still scrolls.
        return false;
    }
}
