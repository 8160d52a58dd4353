package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * "Copy link" in the older web detail page's more dialog.
 */
class MoreCopyListener implements View.OnClickListener {
	private final NewsDetailWebView activity;

	MoreCopyListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Copying is done by the activity, and the tapped view is unused.
		activity.copyLink();
	}
}
