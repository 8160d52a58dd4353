/*
 * Posts message 101, which makes the handler refresh the bottom bar, and then ends the footer
 * refresh.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Message;

final class WebViewLoadRunnable implements Runnable {
    private final NewsDetailWebViewActivity activity;

    WebViewLoadRunnable(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 101;
        activity.handler.sendMessage(msg);
        // sendMessage only queues message 101, so the footer refresh completes before
        // refreshBottomBar runs on a later turn of the looper.
        activity.refreshView.onFooterRefreshComplete();
    }
}
