/*
 * Logs the post_topic_click_emon analytics event when the emoji menu in PublishContentActivity is
 * clicked, and does nothing else.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.libemojicon.EmojiMenuListener;

class EmojiClickListener implements EmojiMenuListener {
	
	private final PublishContentActivity activity;
	
	EmojiClickListener(PublishContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuClicked() {
		AnalyticsHelper.onEvent(activity,
				"post_topic_click_emon");
	}

}
