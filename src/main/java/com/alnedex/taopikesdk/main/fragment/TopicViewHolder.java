/*
 * Holds one topic row's views and opens that topic's detail screen when the row's content area is
 * clicked. TopicAdapter creates it once per inflated row and calls setTopic on every bind, so a
 * click acts on the topic currently shown. The start goes through
 * ActivityLauncher.startDetailForResult with the adapter's fragment and the topic id, and
 * BaseTopicFragment.onActivityResult reads the stance returned from there.
 */
package com.alnedex.taopikesdk.main.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.taopikesdk.StringResIds;
import com.alnedex.taopikesdk.ResourceIds2;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.widget.TakeStandLayout;

public class TopicViewHolder implements View.OnClickListener {
    final TopicAdapter owner;

    RelativeLayout contentLayout;
    TextView topTag;
    TextView titleText;
    TextView readCount;
    TextView contentCount;
    TextView timeText;
    TakeStandLayout standLayout;

    private TopicResult.Topic topic;

    public TopicViewHolder(TopicAdapter owner, View view) {
        this.owner = owner;
        contentLayout = (RelativeLayout) view.findViewById(ResourceIds2.content_layout);
        // The content area is the only view this holder registers as a click listener on.
        contentLayout.setOnClickListener(this);
        topTag = (TextView) view.findViewById(ResourceIds2.topic_top_tv);
        titleText = (TextView) view.findViewById(ResourceIds2.topic_title_tv);
        readCount = (TextView) view.findViewById(ResourceIds2.topic_read_tv);
        contentCount = (TextView) view.findViewById(ResourceIds2.topic_content_tv);
        timeText = (TextView) view.findViewById(ResourceIds2.topic_time_tv);
        standLayout = (TakeStandLayout) view.findViewById(ResourceIds2.topic_take_stand_layout);
    }

    public void setTopic(TopicResult.Topic topic) {
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        // topic is null until the first setTopic, so a click before binding does nothing; without
        // a network a toast is shown instead of opening the detail.
        if (topic != null) {
            if (!NetWorkUtil.isNetworkAvailable(owner.context)) {
                ToastUtils.showLong(owner.context, owner.context.getString(StringResIds.app_net_failed));
            } else {
                // The id check limits the action to the content area, matching the one listener
                // registered in the constructor.
                if(v.getId()==ResourceIds2.content_layout) {
                    ActivityLauncher.startDetailForResult(owner.fragment, topic.id);
                }
            }
        }
    }
}
