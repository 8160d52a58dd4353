package com.alnedex.xiaozhi.application;

import android.widget.Toast;

import com.alnedex.xiaozhi.common.XiaoBaoMessage;

/**
 * Shows a xiaobao message as a toast and takes it down after the message's duration.
 */
class XiaoBaoMessageRunnable implements Runnable {
    final XZAplication application;
    final XiaoBaoMessage message;

    XiaoBaoMessageRunnable(XZAplication application, XiaoBaoMessage message) {
        this.application = application;
        this.message = message;
    }

    @Override
    public void run() {
        final Toast toast = Toast.makeText(application, message.text, Toast.LENGTH_LONG);
        toast.show();
        // The cancel is posted on the application's handler, so a duration shorter than
        // LENGTH_LONG cuts the toast short.
        application.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, message.duration);
    }
}
