package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

/**
 * The comment entry at the foot of the older all-comments page opens the comment box.
 */
class CommentEntryClickListener implements View.OnClickListener {
	private final NewsDetailAllCommActivity activity;

	CommentEntryClickListener(NewsDetailAllCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is not used, so every tap opens the same comment box.
		NewsDetailAllCommActivity.accessShowBottomDialog(activity);
	}
}
