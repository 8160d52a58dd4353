package com.alnedex.xiaozhi.kayika.ui.activitys;

/**
 * The upload's outcome, told on the upload thread and handled on the screen's: a reply is
 * routed by handleResponse, a failure shows the network error.
 */
class UploadCallback implements UploadProgressListener {

	final KayikaPreViewUploadActivity activity;

	UploadCallback(KayikaPreViewUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setProgress(int progress, int total) {
		// Percent as a float: 40 of 100 gives 40.0. A total of 0 would not give a usable percent.
		activity.loadingView.setUploadProgress(progress * 100f / total);
	}

	void onSuccess(final String response) {
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The upload state is updated even after the screen has finished; only the reply
				// handling is skipped then.
				activity.updateUploadState(UploadCallback.this, 2);
				if (!activity.finished) {
					activity.handleResponse(response);
				}
			}
		});
	}

	void onFailure() {
		activity.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				activity.updateUploadState(UploadCallback.this, 0);
				// Message 4 makes UploadHandler show the network error and the retry buttons.
				activity.uiHandler.sendEmptyMessage(4);
			}
		});
	}
}
