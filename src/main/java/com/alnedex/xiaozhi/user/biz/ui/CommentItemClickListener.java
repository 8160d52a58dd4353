/*
 * Opens the comment detail screen for a tapped row of the user's comments, passing the comment's
 * news and the comment itself.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alnedex.xiaozhi.common.StartOtherActivity;
import com.alnedex.xiaozhi.user.biz.item.CommentItem;

class CommentItemClickListener implements OnItemClickListener
{
    final UserCommentActivity activity;

    CommentItemClickListener(UserCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        if (null == activity.items || activity.items.size() < 0)
        {
            return;
        }

        // The first two list positions are skipped, so position 2 maps to items[0]; positions
        // outside the items range are ignored.
        int newPos = position - 2;
        if (newPos < 0 || newPos >= activity.items.size())
        {
            return;
        }

        CommentItem item = (CommentItem) activity.items.get(newPos);
        if (null == item || null == item.getComment())
        {
            return;
        }
        // 跳转到评论详情界面
        StartOtherActivity.startCommentDetail(activity, item.getComment()
                .newsinfo, item.getComment());

    }
}
