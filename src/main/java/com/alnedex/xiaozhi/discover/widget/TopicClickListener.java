package com.alnedex.xiaozhi.discover.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.alnedex.se.discover.model.Xb;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.xiaobao.XbTopicHomePageActivity;

/**
 * Tapping the scrolling topic opens that topic's xiaobao page.
 */
class TopicClickListener implements View.OnClickListener {

	final VerticalLoopTextView loopView;

	TopicClickListener(VerticalLoopTextView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void onClick(View v) {
		Xb topic = VerticalLoopTextView.getCurrentTopic(loopView);
		Context context = VerticalLoopTextView.getHostContext(loopView);
		// Only topicId and topic are set on this new detail.
		XiaobaoDetail detail = new XiaobaoDetail();
		detail.topicId = topic.topicId;
		detail.topic = topic.topic;
		Intent intent = new Intent(context, XbTopicHomePageActivity.class);
		// The cast selects the Parcelable overload of putExtra. The topic page must read it with
		// this same key.
		intent.putExtra("com.alnedex.xiaozhi.xiaobao.TopicHomePageActivity.data", (Parcelable) detail);
		context.startActivity(intent);
	}
}
