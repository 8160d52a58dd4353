package com.alnedex.xiaozhi.main;

import com.alnedex.se.SourceManager;

/**
 * Guide screen's background start: puts the bundled source database in place (on an upgrade the
 * new one keeps the sources already subscribed), under the key GuideActivity unregisters.
 */
class PreloadRunnable implements Runnable {
	private final GuideActivity activity;

	PreloadRunnable(GuideActivity guideActivity) {
		activity = guideActivity;
	}

	@Override
	public void run() {
		// The key must match the one GuideActivity unregisters.
		SourceManager.getInstance(activity.getApplicationContext(), "GuideActivity").versionInitDbFile(false);
	}
}
