package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.alnedex.xiaozhi.common.WebAppInterface;

/**
 * Passes the JS bridge's answers back to the page: the app and account data for getInfo(), and
 * whether a source is followed (1 yes, 0 no, -1 unknown) for isFocusZone().
 */
class KayikaWebHandler extends Handler {

	final KayikaWebFragment fragment;

	KayikaWebHandler(KayikaWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		WebView webView = KayikaWebFragment.getWebView(fragment);
		// Messages that arrive after the web view is gone are dropped.
		if (webView == null) {
			return;
		}
		switch (msg.what) {
		case WebAppInterface.GETINFO_SUCCESS:
			if (msg.obj != null) {
				// msg.obj is pasted into the script as it is, so it must be a valid JS expression.
				webView.loadUrl("javascript:getInfoResult(" + msg.obj + ")");
			}
			break;
		// 1, 0 and -1 are the isFocusZone answers.
		case 1:
		case 0:
		case -1:
			fragment.focusZone(msg.what);
			break;
		default:
			break;
		}
	}
}
