package com.alnedex.xiaozhi.kayika.ui.activitys;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

import java.util.List;

/**
 * Opens the subscription source a picture was recognised as, and closes the preview.
 */
class HandleRssTask implements Runnable {

	final KayikaPreViewUploadActivity activity;
	final List<RssInfo> rssInfos;

	HandleRssTask(KayikaPreViewUploadActivity activity, List<RssInfo> rssInfos) {
		this.activity = activity;
		this.rssInfos = rssInfos;
	}

	@Override
	public void run() {
		if (activity.finished) {
			return;
		}
		// Only the first source is opened; the list must not be empty, or get(0) throws.
		SubscribeNavigator.openRssDetail(activity, rssInfos.get(0));
		activity.finish();
	}
}
