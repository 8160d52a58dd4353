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
    public void onMoreClick()
    {
        if (activity.likeController != null)
        {
            // The detail is filled lazily from the comment controller so the more dialog still has
            // data when showNewsContent has not supplied it yet.
            if (activity.likeController.getDetail() == null)
            {
                activity.likeController.setDetail(activity.commentController.getNewsDetail());
            }
            activity.likeController.showMoreDialog();
        }
    }
    
    @Override
    public void onCancel()
    {
        
    }
    
    @Override
    public void onRefresh()
    {
        activity.contentView.refresh();
    }
}
