package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.ui.view.ShareCallback;

/**
 * A font size chosen (and stored) on the older web detail page: its page is zoomed to it.
 */
class SizeChangeListener implements ShareCallback {
	private final NewsDetailWebView activity;

	SizeChangeListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSelected(int position) {
		// The chosen position is not used, and the activity applies the zoom on its own.
		NewsDetailWebView.accessApplyTextZoom(activity);
	}
}
