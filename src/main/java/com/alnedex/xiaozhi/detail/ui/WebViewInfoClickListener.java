/*
 * A tap opens the more-info action through the activity's comment callback.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

final class WebViewInfoClickListener implements View.OnClickListener {
    private final NewsDetailWebViewActivity activity;

    WebViewInfoClickListener(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View tappedView) {
        // The tap only works once loadingView is GONE. While a loading or error view is shown, it
        // is ignored, as it is when commentCallback is null.
        if (activity.loadingView.getVisibility() == View.GONE && activity.commentCallback != null) {
            activity.commentCallback.onInfoClick();
        }
    }
}
