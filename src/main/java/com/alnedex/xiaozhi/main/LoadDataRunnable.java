package com.alnedex.xiaozhi.main;

import com.alnedex.se.SourceManager;

/**
 * Loads the source database the main screen's subscription tabs read: the bundled one on first
 * use, else a newer one from the server when its hash has changed.
 */
class LoadDataRunnable implements Runnable {
	private final MainTabActivity activity;

	LoadDataRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Requested under the key MainTabActivity, as PreloadRunnable uses its own screen's key.
		SourceManager.getInstance(activity.getApplicationContext(), "MainTabActivity").checkUpdateRssDb(false);
	}
}
