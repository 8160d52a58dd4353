package com.alnedex.xiaozhi.main;

import android.os.Handler;
import android.os.Message;

/**
 * The older main screen's messages: load (101) and refresh (102) load its data again, hide mask
 * (103) takes the first-use hint off the screen.
 */
class MainHandler extends Handler {
	private final MainTabActivity activity;

	MainHandler(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
		// Refresh falls through to load; both reload the data.
		case 102:
			activity.reloadData();
			break;
		case 103:
			RightMaskRunnable.hideMask(activity);
			break;
		default:
			// Other messages go to the default Handler handling.
			super.handleMessage(msg);
			break;
		}
	}
}
