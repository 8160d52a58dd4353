/*
 * Click handler that opens the news detail screen for the activity's newsInfo through
 * StartOtherActivity, with no checks of its own on the click or on the data.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.xiaozhi.common.StartOtherActivity;

class CommentNewsOpenListener implements View.OnClickListener {
    final NewsCommDetailActivity activity;

    CommentNewsOpenListener(NewsCommDetailActivity newsCommDetailActivity) {
        this.activity = newsCommDetailActivity;
    }

    @Override
    public void onClick(View v) {
        StartOtherActivity.startNewsDetail(this.activity.context, this.activity.newsInfo);
    }
}
