package com.android.camera2;

/**
 * Delivers a release to the button's listener after the current touch event.
 */
class ShutterStateRunnable implements Runnable {

    final ShutterButton button;
    final boolean pressed;

    ShutterStateRunnable(ShutterButton button, boolean pressed) {
        this.button = button;
        this.pressed = pressed;
    }

    @Override
    public void run() {
        // pressed is the state captured when this was made, not the button's state when it runs.
        ShutterButton.onPressedChanged(button, pressed);
    }
}
