package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.ui.view.ShareCallback;

/**
 * A font size chosen (and stored) on the older H5 page: its page is zoomed to it.
 */
class SizeDialogCallback implements ShareCallback {
	private final NewsDetailH5 activity;

	SizeDialogCallback(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void onShareSelected(int position) {
		// The position is ignored, and the zoom goes into the web view's current settings.
		NewsDetailH5.accessApplyTextZoom(activity, NewsDetailH5.getWebView(activity).getSettings());
	}
}
