package com.alnedex.xiaozhi.fragment;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssDefault;

/**
 * The default and best sources for the first subscription page; without them the page offers
 * to retry (message 102).
 */
class RssDefaultCallback extends DownloadCallback<RssDefault> {
	private final RSSFirstFragment fragment;

	RssDefaultCallback(RSSFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(RssDefault data) {
		// The reply is dropped once the activity is gone or finishing.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// Missing default or best ids count as a failure, so the page offers a retry.
		if (data == null || data.getDefaultIds() == null || data.getBestRssId() == null) {
			onFailure("no default sources");
			return;
		}
		fragment.showRssDefault(data);
	}

	@Override
	public void onFailure(String msg) {
		RSSFirstFragment.getLog(fragment).e("default sources: " + msg);
		// Message 102 is sent even after detach; what happens then is up to the handler.
		RSSFirstFragment.getMessageHandler(fragment).sendEmptyMessage(102);
	}
}
