/*
 * Connects the comment and bottom-bar actions of the H5 detail screen to NewsDetailH5Activity. The
 * info action lazily builds one H5MorePresenter from the news HTML and shows it. The refresh
 * action reapplies text zoom and re-lays out the web container. Retry and reload both post message
 * 100 to the activity's handler.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.CommentCallback;
import com.alnedex.xiaozhi.detail.presenter.H5MorePresenter;

final class NewsDetailH5DetailCallback implements CommentCallback {
    private final NewsDetailH5Activity activity;

    NewsDetailH5DetailCallback(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfoClick() {
        if (activity.newsInfo != null) {
            // The presenter is built once and reused. Later taps keep the HTML it was given at
            // creation, even if newsInfo changes afterwards.
            if (activity.h5MorePresenter == null) {
                activity.h5MorePresenter = new H5MorePresenter(activity.context, this, activity.newsInfo.html);
            }
            activity.h5MorePresenter.show2();
        }
    }

    @Override
    public void refreshComments() {
        // This does nothing until webController exists. requestLayout makes the container measure
        // again after the zoom changes the text size.
        if (activity.webController != null) {
            activity.webController.applyTextZoom();
            activity.webContainer.requestLayout();
        }
    }

    @Override
    public void onRetry() {
        activity.handler.sendEmptyMessage(100);
    }

    @Override
    public void reload() {
        // The retry's message 100 runs loadContent, the load the page starts when it opens.
        onRetry();
    }
}
