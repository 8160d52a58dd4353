/*
 * Handles comment-related actions for NewsDetailWebViewActivity. The info action shows the comment
 * loader's more dialog, first giving the loader detailLoader's detail if it has none. The refresh
 * action reapplies text zoom and lays out the scroll view again. reload posts message 100, while
 * onRetry does nothing.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.CommentCallback;

final class WebViewDetailCallback implements CommentCallback {
    private final NewsDetailWebViewActivity activity;

    WebViewDetailCallback(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoClick() {
        // With no commentLoader, the tap is ignored. The detail is copied from detailLoader only
        // when the loader has none, so a detail already set is kept.
        if (activity.commentLoader != null) {
            if (activity.commentLoader.getDetail() == null) {
                activity.commentLoader.setDetail(activity.detailLoader.getDetail());
            }
            activity.commentLoader.showMoreDialog();
        }
    }

    @Override
    public void refreshComments() {
        if (activity.webLoader != null) {
            activity.webLoader.applyTextZoom();
            if (activity.scrollView != null) {
                activity.scrollView.requestLayout();
            }
        }
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void reload() {
        // Message 100 runs loadData, the load the page starts when it opens.
        activity.handler.sendEmptyMessage(100);
    }
}
