package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * The "more" button of the older H5 page's title bar.
 */
class RightClickListener implements View.OnClickListener {
	private final NewsDetailH5 activity;

	RightClickListener(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Every tap opens the more dialog through the activity.
		NewsDetailH5.accessShowMoreDialog(activity);
	}
}
