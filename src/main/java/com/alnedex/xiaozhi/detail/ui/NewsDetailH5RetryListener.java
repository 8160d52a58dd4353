package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * Retry button for the H5 detail screen; it loads the page again.
 */
final class NewsDetailH5RetryListener implements View.OnClickListener {
    private final NewsDetailH5Activity activity;

    NewsDetailH5RetryListener(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Before the web controller exists, a tap does nothing.
        if (activity.webController != null) {
            activity.retryLoad();
        }
    }
}
