package com.android.camera2;

/**
 * Told by ShutterButton when it is pressed or released, and when it is clicked.
 */
public interface OnShutterButtonListener {

    /**
     * true when the button goes down, false when it comes up.
     */
    void onShutterButtonPressed(boolean pressed);

    void onShutterButtonClick();
}
