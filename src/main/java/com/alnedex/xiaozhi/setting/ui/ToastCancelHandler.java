/*
 * Cancels its toast when a message with what equal to 1 arrives; DialogHelper.showToast sends that
 * message with a delay. Other messages are ignored. It runs on the Looper of the thread that
 * created it.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastCancelHandler extends Handler {
    final Toast toast;

    ToastCancelHandler(Toast toast) {
        this.toast = toast;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (null != toast) {
                    toast.cancel();
                }
                break;

            default:
                break;
        }
        super.handleMessage(msg);
    }
}
