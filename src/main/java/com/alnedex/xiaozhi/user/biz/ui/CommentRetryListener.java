/*
 * On retry, swaps the list and error views for the running loading animation and requests the
 * comments again.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.view.View.OnClickListener;

class CommentRetryListener implements OnClickListener
{
    final UserCommentActivity activity;

    CommentRetryListener(UserCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.listView.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingAnim.start();
        activity.loadComments();
    }
}
