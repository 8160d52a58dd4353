package com.alnedex.xiaozhi.detail.ui;

/**
 * Pull to load more on the older all-comments page: the next page of comments.
 */
class LoadMoreRunnable implements Runnable {
	private final NewsDetailAllCommActivity activity;

	LoadMoreRunnable(NewsDetailAllCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This may run after the page closes, and a closing activity loads nothing.
		if (!activity.isFinishing()) {
			activity.loadComments();
		}
	}
}
