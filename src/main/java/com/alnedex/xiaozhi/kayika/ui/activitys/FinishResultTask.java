package com.alnedex.xiaozhi.kayika.ui.activitys;

/**
 * Closes the preview once its result has been handed back.
 */
class FinishResultTask implements Runnable {

	final KayikaPreViewUploadActivity activity;

	FinishResultTask(KayikaPreViewUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This only closes the screen, so the result must already be set when it runs.
		activity.finish();
	}
}
