package com.alnedex.xiaozhi.kayika.ui.views;

import android.os.Handler;
import android.os.Message;

/**
 * RahmenView's UI-thread side of the animation timer: 0 redraws, 1 ends the animation.
 */
class ViewHandler extends Handler {

    final RahmenView rahmenView;

    ViewHandler(RahmenView rahmenView) {
        this.rahmenView = rahmenView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Redraws a frame whose state the timer task has already set.
                rahmenView.invalidate();
                break;
            case 1:
                // Sent once, after the tenth frame.
                RahmenView.runFinishAnimation(rahmenView);
                break;
            default:
                break;
        }
    }
}
