/*
 * Click handler that opens the topic's detail through ActivityLauncher, passing topicId as a
 * string. It shares nothing itself, and any exception is only logged as an error.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.model.flownew.TopicDao;
import com.alnedex.taopikesdk.helper.ActivityLauncher;

class TopicShareClickListener implements View.OnClickListener {
    final WebViewDetailViewBinder owner;
    final TopicDao topic;

    TopicShareClickListener(WebViewDetailViewBinder owner, TopicDao topicDao) {
        this.owner = owner;
        this.topic = topicDao;
    }

    @Override
    public void onClick(View v) {
        try {
            ActivityLauncher.startDetail(this.owner.activity.context, String.valueOf(this.topic.topicId));
        } catch (Exception e) {
            this.owner.activity.log.e(e.toString());
        }
    }
}
