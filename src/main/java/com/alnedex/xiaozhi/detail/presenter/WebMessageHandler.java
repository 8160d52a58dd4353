/*
 * Main-thread handler for the controller. Message 5 carries a string from the JavaScript bridge
 * that is passed on to the page. Message 100 is the load timeout, which calls onBack only if
 * progress is still below 100.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class WebMessageHandler extends Handler {
	final WebContentController owner;

	WebMessageHandler(WebContentController controller, Looper looper) {
		super(looper);
		owner = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			if (msg.obj != null) {
				String data = (String) msg.obj;
				owner.sendInfoToJs(data);
			}
			break;
		case 100:
			if (owner.mWebView != null) {
				if (owner.mWebView.getProgress() < 100) {
					// Load h5 times in excess of 20 Seconds
					if (owner.mDetailView != null) {
						owner.mDetailView.onBack();
					}
				}
			}
			break;
		default:
			owner.log.i("Handler is default");
			break;
		}
	};
}
