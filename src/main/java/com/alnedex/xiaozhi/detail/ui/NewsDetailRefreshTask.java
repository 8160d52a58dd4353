/*
 * Runnable that calls refreshData() directly on whichever thread runs it, without going through
 * the handler.
 */
package com.alnedex.xiaozhi.detail.ui;

class NewsDetailRefreshTask implements Runnable {
    final NewsDetailActivity activity;

    NewsDetailRefreshTask(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public void run() {
        this.activity.refreshData();
    }
}
