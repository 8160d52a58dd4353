package com.alnedex.xiaozhi.kabao.ui;

import android.os.Handler;
import android.os.Message;

import com.alnedex.xiaozhi.common.WebAppInterface;

/**
 * Passes the JS bridge's answers back to the activity page.
 */
class KaWebHandler extends Handler {
	final kaWebViewActivity activity;

	KaWebHandler(kaWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only a non-null getInfo answer goes to the page. Every other message, including a
		// getInfo answer without data, is only logged.
		if (msg.what == WebAppInterface.GETINFO_SUCCESS && msg.obj != null) {
			activity.sendInfoToJs((String) msg.obj);
		} else {
			activity.log.i("web bridge message " + msg.what + ": " + msg.obj);
		}
	}
}
