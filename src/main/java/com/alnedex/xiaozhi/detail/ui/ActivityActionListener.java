/*
 * Forwards comment callbacks to the owning NewsDetailActivity. The info action opens the like
 * controller's more dialog, refreshing comments updates the content view's text size, and reload
 * posts a handler message. Retry does nothing.
 */
package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.CommentCallback;

class ActivityActionListener implements CommentCallback
{
    final NewsDetailActivity activity;

    ActivityActionListener(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onInfoClick()
    {
        if (activity.likeController != null)
        {
            // When the like controller holds no detail yet, it is given the comment controller's
            // detail before the dialog opens.
            if (activity.likeController.getDetail() == null)
            {
                activity.likeController.setDetail(activity.commentController.getDetail());
            }
            activity.likeController.showMoreDialog();
        }
    }
    
    @Override
    public void onRetry()
    {
        
    }
    
    @Override
    public void refreshComments()
    {
        activity.contentView.updateTextSize();
    }

    @Override
    public void reload()
    {
        // Message 100 runs refreshData, the load the page starts when it opens.
        activity.handler.sendEmptyMessage(100);
    }
}
