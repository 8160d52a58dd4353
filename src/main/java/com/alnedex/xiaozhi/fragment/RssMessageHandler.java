package com.alnedex.xiaozhi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.se.model.rss.RssInfo;

/**
 * Messages of the first subscription page: 101 shows a source's new follow state in its cell, 102
 * (the default sources could not be had) leaves the tap-to-retry text.
 */
class RssMessageHandler extends Handler {
	private final RSSFirstFragment fragment;

	RssMessageHandler(RSSFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The fragment may already be detached when a message arrives; without an activity its
		// views are not touched.
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case 101:
			RSSFirstFragment.refreshChooseView(fragment, (RssInfo) msg.obj);
			break;
		case 102:
			// The animation is stopped before its image is hidden, so only the retry text stays on
			// screen.
			fragment.loadingAnimation.stop();
			RSSFirstFragment.getLoadingImage(fragment).setVisibility(View.GONE);
			RSSFirstFragment.getBottomLayout(fragment).setVisibility(View.GONE);
			RSSFirstFragment.getRefreshText(fragment).setVisibility(View.VISIBLE);
			break;
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
