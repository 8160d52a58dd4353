/*
 * Holds only the comment activity and hands the work to its dismissPopup(), so when it runs
 * depends wholly on the code that schedules it.
 */
package com.alnedex.xiaozhi.detail.ui;

/**
 * Runnable that closes the like popup.
 */
class CommentRefreshTask implements Runnable {
    final NewsCommDetailActivity activity;

    CommentRefreshTask(NewsCommDetailActivity newsCommDetailActivity) {
        this.activity = newsCommDetailActivity;
    }

    public void run() {
        this.activity.dismissPopup();
    }
}
