/*
 * Implements the bottom-bar callbacks by driving views and counters on NewsDetailActivity. It
 * locks or unlocks touch on the refresh view, and opens or hides the comment dialog through
 * relatedController. It installs the comment and like adapters and moves focus to the comments,
 * falling back to the likes. It also keeps the shared newsInfo.cnum and the shown number in step.
 * Each list's titled divider header is cached in headerDivider or footerDivider, so repeated calls
 * add it only once.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.detail.BottomBarCallback;
import com.alnedex.xiaozhi.detail.adapter.CommentListAdapter;

class CommentPanelHandler implements BottomBarCallback
{
    final NewsDetailActivity activity;

    CommentPanelHandler(NewsDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void hideLoadMore()
    {
        if (activity.refreshView != null)
        {
            activity.refreshView.lockTouch();
        }
    }
    
    @Override
    public void updateCommentCount(int cnum) {
        // The stored count only grows. A reported 3 against a stored 5 keeps 5, while 8 replaces
        // it; the label is refreshed either way.
        if (activity.newsInfo.cnum < cnum)
        {
            activity.newsInfo.cnum = cnum;
        }
        activity.setCommNum(StringUtils.getNum(activity.newsInfo.cnum));
    }
    
    @Override
    public void setCommentAdapter(CommentListAdapter adapter)
    {
        activity.commentList.setAdapter(adapter);
        activity.commentList.setVisibility(View.VISIBLE);
        activity.commentList.setEnabled(false);
    }
    
    @Override
    public void showCommentBar()
    {
        if (activity.relatedController != null)
        {
            activity.relatedController.showCommentDialog();
        }
    }
    
    @Override
    public void setLikeAdapter(CommentListAdapter adapter)
    {
        activity.likeList.setAdapter(adapter);
        activity.likeList.setVisibility(View.VISIBLE);
        activity.likeList.setEnabled(false);
    }
    
    @Override
    public void focusComments()
    {
        if (activity.commentList != null)
        {
            activity.refreshView.clearFocus();
            activity.refreshView.requestFocus();
            
            // A comment list that is hidden or gone cannot take focus, so focus falls back to the
            // like list.
            if (activity.commentList.getVisibility() == View.VISIBLE)
            {
                activity.commentList.requestFocus();
            }
            else
            {
                focusLikeList();
            }
        }
    }
    
    @Override
    public void focusLikeList()
    {
        if (activity.likeList != null)
        {
            activity.refreshView.clearFocus();
            activity.refreshView.requestFocus();
            activity.likeList.requestFocus();
        }
    }
    
    @Override
    public void showLoadMore()
    {
        if (activity.refreshView != null)
        {
            activity.refreshView.unlockTouch();
        }
    }
    
    @Override
    public void hideCommentBar()
    {
        if (activity.relatedController != null)
        {
            activity.relatedController.hideCommentView();
        }
    }
    
    @Override
    public void onCommentAdded()
    {
        // A new comment raises the shared count by one, and pendingPosition keeps the new total.
        // For example, 12 becomes 13 and the label is set from StringUtils.getNum(13).
        activity.newsInfo.cnum++;
        activity.pendingPosition = activity.newsInfo.cnum;

        activity.setCommNum(StringUtils.getNum(activity.pendingPosition));
    }

    @Override
    public void addCommentHeader()
    {
        // Inflated once and cached on the activity. addHeaderView with isSelectable false keeps
        // the header row from being clicked.
        if (activity.headerDivider == null)
        {
            activity.headerDivider = LayoutInflater.from(activity.context).inflate(R.layout.sliding_view_divider, null);
            TextView title = (TextView) activity.headerDivider.findViewById(R.id.txt_title);
            title.setText(activity.getResources().getString(R.string.comment_text));
            View divider = activity.headerDivider.findViewById(R.id.divider_top);
            divider.setBackgroundColor(activity.context.getResources().getColor(R.color.comment_text_color));

            activity.commentList.addHeaderView(activity.headerDivider, null, false);
        }
    }

    @Override
    public void addLikeHeader()
    {
        // Same pattern as the comment header, but cached in footerDivider, titled like_text, and
        // added to the like list.
        if (activity.footerDivider == null)
        {
            activity.footerDivider = LayoutInflater.from(activity.context).inflate(R.layout.sliding_view_divider, null);
            TextView title = (TextView) activity.footerDivider.findViewById(R.id.txt_title);
            title.setText(activity.getResources().getString(R.string.like_text));
            View divider = activity.footerDivider.findViewById(R.id.divider_top);
            divider.setBackgroundColor(activity.context.getResources().getColor(R.color.circle_bottom_background));

            activity.likeList.addHeaderView(activity.footerDivider, null, false);
        }
    }
}
