package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * "Font size" in the older web detail page's more dialog.
 */
class MoreSizeListener implements View.OnClickListener {
	private final NewsDetailWebView activity;

	MoreSizeListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The size is chosen in the activity's dialog, and the tapped view is unused.
		activity.showSizeDialog();
	}
}
