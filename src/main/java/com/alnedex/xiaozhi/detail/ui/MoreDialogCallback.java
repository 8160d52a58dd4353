package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * "Cancel" in the older H5 page's more dialog.
 */
class MoreDialogCallback implements View.OnClickListener {
	private final NewsDetailH5 activity;

	MoreDialogCallback(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only the dialog closes, and the page itself is left as it is.
		NewsDetailH5.getMoreDialog(activity).dismiss();
	}
}
