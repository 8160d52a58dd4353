/*
 * Retry from the detail widget restarts loading the page.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.widget.NewsDetailRetryCallback;

final class WebViewRefreshListener implements NewsDetailRetryCallback {
    private final NewsDetailWebViewActivity activity;

    WebViewRefreshListener(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        // Message 100 makes the activity's handler call loadData.
        activity.handler.sendEmptyMessage(100);
    }
}
