package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.os.CountDownTimer;

import java.util.Random;

/**
 * Moves the upload progress on while the reply is awaited (the upload reports none), up to 80 of
 * 100 by a random step each tick.
 */
class UploadTimer extends CountDownTimer {

	final KayikaPreViewUploadActivity activity;
	final UploadProgressListener listener;
	private final Random random = new Random();
	private int progress;

	UploadTimer(KayikaPreViewUploadActivity activity, long millisInFuture, long countDownInterval,
			UploadProgressListener listener) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (progress < 80) {
			// nextInt(20) adds 0 to 19, so the last step can pass 80: from 79, a step of 19
			// reaches 98. Progress never goes above 98.
			progress += random.nextInt(20);
		}
		listener.setProgress(progress, 100);
	}

	@Override
	public void onFinish() {
		// The last value is repeated; the timer itself never reaches 100.
		listener.setProgress(progress, 100);
	}
}
