package com.alnedex.xiaozhi.detail.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the older web detail screen: 1 loads its page again.
 */
class DetailHandler extends Handler {
	private final NewsDetailWebView activity;

	DetailHandler(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other messages, and message 1 once the screen is closing, go to the base handler.
		if (msg.what == 1 && !activity.isFinishing()) {
			activity.loadWebPage();
		} else {
			super.handleMessage(msg);
		}
	}
}
