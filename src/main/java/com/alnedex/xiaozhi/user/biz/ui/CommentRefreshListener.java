/*
 * Hooks the comment list's pull gestures: refresh is a no-op and load-more fetches the next page
 * via loadComments.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.core.widget.xlistview.XListView.IXListViewListener;

class CommentRefreshListener implements IXListViewListener
{
    final UserCommentActivity activity;

    CommentRefreshListener(UserCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onLoadMore()
    {
        activity.loadComments();
    }
}
