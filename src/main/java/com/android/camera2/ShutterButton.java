/*
 * A shutter button view that forwards press and release changes and debounced clicks to one
 * registered listener. A press is reported at once from drawableStateChanged, while a release is
 * handed to a ShutterStateRunnable posted to the view's message queue, so it runs after the
 * current event finishes. performClick accepts a click only when enough time has passed since the
 * last accepted one.
 */
package com.android.camera2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;


public class ShutterButton extends ImageView {

    private OnShutterButtonListener listener;

    /**
     * Last pressed state seen by drawableStateChanged, so only real transitions reach the
     * listener.
     */
    private boolean lastPressed = false;

    private boolean touchEnabled = true;

    /**
     * Wall-clock time in ms of the last accepted click; it starts at 0, so the first click always
     * passes.
     */
    private long lastClickTime;

    /**
     * Static entry point that lets other classes deliver a pressed-state change through the
     * private notifier.
     */
    public static void onPressedChanged(ShutterButton shutterButton, boolean pressed) {
        shutterButton.notifyPressedChanged(pressed);
    }

    public ShutterButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void notifyPressedChanged(boolean pressed) {
        if (this.listener != null) {
            this.listener.onShutterButtonPressed(pressed);
        }
    }

    /**
     * When touch is disabled the event is not passed on and false reports it as unhandled.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (this.touchEnabled) {
            return super.dispatchTouchEvent(motionEvent);
        }
        return false;
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean isPressed = isPressed();
        // Drawable state also changes for reasons other than pressing, so an unchanged pressed
        // flag is ignored.
        if (isPressed == this.lastPressed) {
            return;
        }
        if (!isPressed) {
            post(new ShutterStateRunnable(this, isPressed));
        } else {
            notifyPressedChanged(isPressed);
        }
        this.lastPressed = isPressed;
    }

    public boolean performClick() {
        boolean performClick;
        // Ignore clicks that come within 1.5 s of the previous accepted one.
        if (System.currentTimeMillis() - this.lastClickTime < 0 || System.currentTimeMillis() - this.lastClickTime > 1500) {
            this.lastClickTime = System.currentTimeMillis();
            performClick = super.performClick();
            // The listener hears the click only while the view is visible.
            if (!(this.listener == null || getVisibility() != View.VISIBLE)) {
                this.listener.onShutterButtonClick();
            }
        } else {
            // A rejected click skips super.performClick, so no normal click handling runs.
            performClick = false;
        }
        return performClick;
    }

    public void setOnShutterButtonListener(OnShutterButtonListener onShutterButtonListener) {
        this.listener = onShutterButtonListener;
    }
}
