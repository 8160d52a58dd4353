package com.alnedex.xiaozhi.detail.ui;

/**
 * Runnable that refreshes the comment list.
 */
class CommentRefreshTask implements Runnable {
    final NewsCommDetailActivity activity;

    CommentRefreshTask(NewsCommDetailActivity newsCommDetailActivity) {
        this.activity = newsCommDetailActivity;
    }

    public void run() {
        this.activity.refreshComments();
    }
}
