package com.alnedex.xiaozhi.detail.ui;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The older H5 page's load time is up: its handler is told on the main thread (message 1).
 */
class TimeoutTask extends TimerTask {
	private final NewsDetailH5 activity;
	private final Timer timer;

	TimeoutTask(NewsDetailH5 activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		// This runs on the timer thread, so all view changes are left to the handler.
		timer.cancel();
		NewsDetailH5.getTimeoutHandler(activity).sendEmptyMessage(1);
	}
}
