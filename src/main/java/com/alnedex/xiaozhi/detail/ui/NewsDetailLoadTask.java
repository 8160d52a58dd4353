/*
 * Runnable that queues code 101 on the activity's handler and then completes the footer refresh at
 * once, so resumeLoading runs later, when that message is handled.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Message;

class NewsDetailLoadTask implements Runnable {
    final NewsDetailActivity activity;

    NewsDetailLoadTask(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public void run() {
        Message msg = Message.obtain();
        msg.what = 101;
        this.activity.handler.sendMessage(msg);
        this.activity.refreshView.onFooterRefreshComplete();
    }
}
