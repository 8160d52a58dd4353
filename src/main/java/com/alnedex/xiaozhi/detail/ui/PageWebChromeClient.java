package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Timer;

/**
 * Load progress of the older H5 page; fully loaded, the bar goes and the timeout stops.
 */
class PageWebChromeClient extends WebChromeClient {
	private final NewsDetailH5 activity;
	private final Timer timer;

	PageWebChromeClient(NewsDetailH5 activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		NewsDetailH5.getLoadProgress(activity).setProgress(newProgress);
		// A progress of 100 or more counts as loaded.
		if (newProgress >= 100) {
			// Cancelling drops the pending timeout, so a loaded page does not get the retry text
			// from the timer.
			timer.cancel();
			NewsDetailH5.getLoadProgress(activity).setVisibility(View.GONE);
		}
	}
}
