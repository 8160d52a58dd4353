/*
 * Starts the button's press-in animation on touch down, and its press-out animation on up, cancel
 * or outside events, only while the button's click effect is enabled.
 */
package com.alnedex.xiaozhi.user.info.ui.view;

import android.view.MotionEvent;
import android.view.View;

class TranslucentTouchListener implements View.OnTouchListener{

    final TranslucentButton button;

    TranslucentTouchListener(TranslucentButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (button.clickEffectEnabled) {
                    button.startAnimation(button.pressInAnimation);
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (button.clickEffectEnabled) {
                    // The filled press-in alpha is cleared first. Press-out runs only when the
                    // button is visible, so a hidden button is left with no animation.
                    button.clearAnimation();
                    if (button.getVisibility() == View.VISIBLE) {
                        button.startAnimation(button.pressOutAnimation);
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the button's normal press and click
        // handling still runs.
        return false;
    }


}
