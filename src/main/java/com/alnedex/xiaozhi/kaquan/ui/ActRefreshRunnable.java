package com.alnedex.xiaozhi.kaquan.ui;

/**
 * Reloads the activity list (posted by scheduleRefresh).
 */
class ActRefreshRunnable implements Runnable {

	final UserKaActivity activity;

	ActRefreshRunnable(UserKaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each run reloads the whole list.
		activity.loadActList();
	}
}
