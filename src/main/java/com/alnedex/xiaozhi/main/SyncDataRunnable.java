package com.alnedex.xiaozhi.main;

import com.alnedex.se.SourceManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;

import java.util.List;

/**
 * Brings the local source database's subscriptions in line with the account's on the server.
 */
class SyncDataRunnable implements Runnable {
	private final MainTabActivity activity;

	SyncDataRunnable(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only the outcome is logged. No screen state changes, so a late answer after the screen
		// closes touches only its log.
		SourceManager.getInstance(activity.getApplicationContext(), "MainTabActivity")
				.synchronizeRss(new DownloadCallback<List<RssInfo>>() {
					@Override
					public void onSuccess(List<RssInfo> list) {
						// A null list counts as zero synchronized subscriptions.
						activity.log.i("subscriptions synchronized: " + (list == null ? 0 : list.size()));
					}

					@Override
					public void onFailure(String msg) {
						activity.log.e("subscriptions not synchronized: " + msg);
					}
				});
	}
}
