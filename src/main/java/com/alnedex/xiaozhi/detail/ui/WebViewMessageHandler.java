/*
 * Turns message codes into actions on NewsDetailWebViewActivity. 100 loads the data, 101 refreshes
 * the bottom bar, and 102 to 107 switch the loading view between loading, hidden, load failure,
 * network error and empty. Other classes post these codes so the view changes run on this
 * handler's thread.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class WebViewMessageHandler extends Handler {
    private final NewsDetailWebViewActivity activity;

    /**
     * A Handler built without a Looper uses the calling thread's Looper and throws if that thread
     * has none.
     */
    WebViewMessageHandler(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes outside 100 to 107 are ignored. Except for 100 and 101, each case checks
        // loadingView for null first.
        switch (msg.what) {
            case 100:
                activity.loadData();
                break;
            case 101:
                activity.refreshBottomBar();
                break;
            case 102:
                if (activity.loadingView != null) {
                    activity.loadingView.showLoading(0);
                }
                break;
            case 103:
                if (activity.loadingView != null) {
                    activity.loadingView.hideLoading();
                }
                break;
            // 104 and 107 show the same failure view. Only 104 also hides firstSection.
            case 104:
                if (activity.loadingView != null) {
                    activity.loadingView.showLoadDataFail();
                }
                if (activity.firstSection != null) {
                    activity.firstSection.setVisibility(View.GONE);
                }
                break;
            case 105:
                if (activity.loadingView != null) {
                    activity.loadingView.showNetworkError();
                }
                break;
            case 106:
                if (activity.loadingView != null) {
                    activity.loadingView.showEmptyMessage();
                }
                break;
            case 107:
                if (activity.loadingView != null) {
                    activity.loadingView.showLoadDataFail();
                }
                break;
        }
    }
}
