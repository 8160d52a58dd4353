/*
 * Opens the news detail screen for the news item of one comment, using the context of the owning
 * CommentAdapter. The comment is fixed when the listener is made, so each rebind of a row creates
 * a new listener.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.view.View;

import com.alnedex.se.model.setting.MyComment;
import com.alnedex.xiaozhi.common.StartOtherActivity;

class NewsDetailClickListener implements View.OnClickListener {
    final MyComment comment;
    final CommentAdapter adapter;

    NewsDetailClickListener(CommentAdapter adapter, MyComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        StartOtherActivity.startNewsDetail(this.adapter.context, this.comment.newsinfo);
    }
}
