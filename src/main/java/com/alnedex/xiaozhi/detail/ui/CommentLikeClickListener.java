/*
 * Click handler that likes a comment once: iup equal to 2 marks it as liked, and any later click
 * only shows the has_like toast.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

class CommentLikeClickListener implements View.OnClickListener {
    final NewsCommDetailActivity activity;

    CommentLikeClickListener(NewsCommDetailActivity newsCommDetailActivity) {
        this.activity = newsCommDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // Local state changes before praiseComment is called, so the count updates at once. For
        // example, like 9 becomes 10 and getNum formats the new value, and iup set to 2 stops
        // later clicks from sending again.
        if (this.activity.comment.iup != 2) {
            this.activity.likeIcon.setBackgroundResource(R.drawable.dz);
            this.activity.comment.iup = 2;
            NewsCommDetailActivity newsCommDetailActivity = this.activity;
            newsCommDetailActivity.comment.like++;
            this.activity.likeCountView.setText(StringUtils.getNum(this.activity.comment.like));
            this.activity.praiseComment(0, this.activity.comment.id);
            this.activity.showPopup(this.activity.likeIcon);
            return;
        }
        ToastUtils.showShort(this.activity.context, this.activity.context.getResources().getString(R.string.has_like));
    }
}
