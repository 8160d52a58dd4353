/*
 * A footer tap moves focus to the comment section through the activity's bottom-bar callback.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

final class WebViewFooterClickListener implements View.OnClickListener {
    private final NewsDetailWebViewActivity activity;

    WebViewFooterClickListener(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View tappedView) {
        // The tap is ignored until bottomBarCallback is set.
        if (activity.bottomBarCallback != null) {
            activity.bottomBarCallback.focusComments();
        }
    }
}
