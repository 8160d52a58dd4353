/*
 * Retry callback that does not reload by itself; it queues code 100 on the activity's handler and
 * leaves the reload to that handler.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.widget.NewsDetailRetryCallback;

class NewsDetailRetryListener implements NewsDetailRetryCallback {
    final NewsDetailActivity activity;

    NewsDetailRetryListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onRetry() {
        this.activity.handler.sendEmptyMessage(100);
    }
}
