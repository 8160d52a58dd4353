package com.alnedex.xiaozhi.detail.ui;

import java.util.Timer;
import java.util.TimerTask;

import com.alnedex.xiaozhi.R;

/**
 * The older web detail page not loaded in time: the timeout is shown with a retry.
 */
class LoadTimeoutTask extends TimerTask {
	private final NewsDetailWebView activity;
	private final Timer timer;

	LoadTimeoutTask(NewsDetailWebView activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		// The timer runs this task once, and cancelling it stops the timer thread after this run.
		timer.cancel();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The page may finish between the timer firing and this running on the UI thread,
				// and then nothing is shown.
				if (activity.isFinishing() || NewsDetailWebView.isWebLoadFinished(activity)) {
					return;
				}
				NewsDetailWebView.setLoadTimedOut(activity, true);
				NewsDetailWebView.getWebView(activity).stopLoading();
				NewsDetailWebView.accessShowErrorMessage(activity, activity.getString(R.string.load_timeout));
			}
		});
	}
}
