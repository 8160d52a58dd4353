package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Timer;

/**
 * Load progress of the older web detail page; fully loaded, the bar goes and the timeout stops.
 */
class WebChromeClientImpl extends WebChromeClient {
	private final NewsDetailWebView activity;
	private final Timer timer;

	WebChromeClientImpl(NewsDetailWebView activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		NewsDetailWebView.getLoadProgress(activity).setProgress(newProgress);
		// Progress of 100 or more counts as loaded.
		if (newProgress >= 100) {
			// Cancelling keeps LoadTimeoutTask from reporting a timeout later.
			timer.cancel();
			NewsDetailWebView.getLoadProgress(activity).setVisibility(View.GONE);
		}
	}
}
