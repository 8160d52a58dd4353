package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * Right button of the H5 title bar: opens the more menu through the comment callback.
 */
final class NewsDetailH5RightClickListener implements View.OnClickListener {
    private final NewsDetailH5Activity activity;

    NewsDetailH5RightClickListener(NewsDetailH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Until the activity's comment callback is set, the button does nothing.
        if (activity.commentCallback != null) {
            activity.commentCallback.onInfoClick();
        }
    }
}
