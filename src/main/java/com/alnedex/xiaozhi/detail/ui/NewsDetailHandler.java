/*
 * Handler that turns numeric message codes into UI changes on the news detail activity's loading
 * view, content view and bottom bar. Its codes match those that other classes queue on the
 * activity's handler field: NewsDetailRetryListener sends 100 and NewsDetailLoadTask sends 101,
 * instead of calling the activity directly. It is built with the no-argument constructor, so it
 * runs messages on the Looper of the thread that created it.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NewsDetailHandler extends Handler {
    final NewsDetailActivity activity;

    NewsDetailHandler(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 100 reloads data, 101 resumes loading, 102 shows the load failure, and 103 shows the
            // loading refresh and hides the content.
            case 100:
                this.activity.refreshData();
                return;
            case 101:
                this.activity.resumeLoading();
                return;
            case 102:
                // Without a loading view, codes 102 to 106 update nothing on it, though 104 still
                // hides the bottom bar.
                if (this.activity.loadingView != null) {
                    this.activity.loadingView.showLoadDataFail();
                    return;
                }
                return;
            case 103:
                if (this.activity.loadingView != null) {
                    this.activity.loadingView.showLoading(0);
                    this.activity.contentView.setVisibility(View.GONE);
                    return;
                }
                return;
            // 104 shows the news as overdue and hides the bottom bar. Each view is checked for null
            // separately.
            case 104:
                if (this.activity.loadingView != null) {
                    this.activity.loadingView.showOverdue();
                }
                if (this.activity.bottomBar != null) {
                    this.activity.bottomBar.setVisibility(View.GONE);
                    return;
                }
                return;
            // 105 and 106 hide loading.
            case 105:
                if (this.activity.loadingView != null) {
                    this.activity.loadingView.hideLoading();
                    return;
                }
                return;
            case 106:
                if (this.activity.loadingView != null) {
                    this.activity.loadingView.hideLoading();
                    return;
                }
                return;
            default:
                // Any other code, such as 107, only writes an info log.
                this.activity.log.i("Handler default");
                return;
        }
    }
}
