package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * "Close" in the older H5 page's title bar leaves the page, whatever its history.
 */
class CloseClickListener implements View.OnClickListener {
	private final NewsDetailH5 activity;

	CloseClickListener(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishes directly, so the page's web history is not walked back first.
		activity.finish();
	}
}
