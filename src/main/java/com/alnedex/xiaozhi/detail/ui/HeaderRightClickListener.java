package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * The "more" button of the older web detail page's title bar.
 */
class HeaderRightClickListener implements View.OnClickListener {
	private final NewsDetailWebView activity;

	HeaderRightClickListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every tap opens the dialog through the activity, and the tapped view is unused.
		NewsDetailWebView.accessShowMoreDialog(activity);
	}
}
