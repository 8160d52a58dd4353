package com.alnedex.xiaozhi.xiaobao;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

/**
 * 点标题里的话题: 从话题页来的回到话题页, 否则打开这条小报的话题页
 */
class XbDetailTitleListener implements View.OnClickListener {

	final XbDetailActivity activity;

	XbDetailTitleListener(XbDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Coming from the topic page, finishing returns there instead of stacking another topic
		// page.
		if (activity.fromTopic) {
			activity.finish();
			return;
		}
		Intent intent = new Intent(activity.context, XbTopicHomePageActivity.class);
		// The detail goes in as the topic page's data, which is why it must be Parcelable.
		intent.putExtra("com.alnedex.xiaozhi.xiaobao.TopicHomePageActivity.data", (Parcelable) activity.detail);
		activity.startActivity(intent);
	}
}
