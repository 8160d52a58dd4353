/*
 * Opens the topic's detail page when the topic card set up in showTopic is tapped, passing its
 * numeric topicId as a string.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.model.flownew.TopicDao;
import com.alnedex.taopikesdk.helper.ActivityLauncher;

class TopicClickListener implements View.OnClickListener
{
    final DetailViewBinder outer;
    final TopicDao topic;

    TopicClickListener(DetailViewBinder outer, TopicDao topic)
    {
        this.outer = outer;
        this.topic = topic;
    }

    @Override
    public void onClick(View v)
    {
        // Exceptions from the launch are logged as errors instead of being thrown out of the click
        // handler.
        try
        {
            // 跳转话题详情
            ActivityLauncher.startDetail(outer.activity.context, String.valueOf(topic.topicId));
        }
        catch (Exception e)
        {
            outer.activity.log.e(e.toString());
        }
    }
}
