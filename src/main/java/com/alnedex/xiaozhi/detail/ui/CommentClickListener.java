package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * Opens the share panel through the comment loader, if one is attached.
 */
class CommentClickListener implements View.OnClickListener {
    final WebViewDetailViewBinder owner;

    CommentClickListener(WebViewDetailViewBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.commentLoader != null) {
            this.owner.activity.commentLoader.showShareDialog();
        }
    }
}
