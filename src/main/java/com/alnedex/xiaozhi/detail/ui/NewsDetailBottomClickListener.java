/*
 * Click handler that asks the news detail activity's headerListener to focus the comments, and
 * does nothing when that listener has not been set.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

class NewsDetailBottomClickListener implements View.OnClickListener {
    final NewsDetailActivity activity;

    NewsDetailBottomClickListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.headerListener != null) {
            this.activity.headerListener.focusComments();
        }
    }
}
