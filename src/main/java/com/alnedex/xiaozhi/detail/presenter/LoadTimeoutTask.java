/*
 * Timer task that posts message 100, the load timeout, to the controller's main-thread handler and
 * then cancels its own Timer.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {
	final WebContentController owner;
	final Timer timer;

	LoadTimeoutTask(WebContentController controller, Timer timer) {
		super();
		owner = controller;
		this.timer = timer;
	}

	public void run() {
		Message msg = owner.mHandler.obtainMessage();
		msg.what = 100;
		owner.mHandler.sendMessage(msg);
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}
}
