package com.alnedex.xiaozhi.detail.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * The older H5 page's load timeout (message 1): unless the page finished meanwhile, the retry
 * text takes its place.
 */
class TimeoutHandler extends Handler {
	private final NewsDetailH5 activity;

	TimeoutHandler(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The page may have finished after the timer fired. In that case, or once closing, nothing
		// changes.
		if (msg.what != 1 || activity.isFinishing() || NewsDetailH5.isPageFinished(activity)) {
			return;
		}
		// Loading is stopped before the view is hidden, so it does not go on unseen.
		NewsDetailH5.getWebView(activity).stopLoading();
		NewsDetailH5.getWebView(activity).setVisibility(View.GONE);
		NewsDetailH5.getLoadProgress(activity).setVisibility(View.GONE);
		NewsDetailH5.getRefreshView(activity).setVisibility(View.VISIBLE);
	}
}
