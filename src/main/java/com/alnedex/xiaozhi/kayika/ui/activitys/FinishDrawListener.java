package com.alnedex.xiaozhi.kayika.ui.activitys;

import com.alnedex.xiaozhi.kayika.ui.views.OnFinishDrawListener;

/**
 * Once the preview is shown: a reopened picture waits in the crop state; a new one is sent at once.
 */
class FinishDrawListener implements OnFinishDrawListener {

	final KayikaPreViewUploadActivity activity;

	FinishDrawListener(KayikaPreViewUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinishDraw() {
		// State 3 is a reopened picture. It waits for the user to confirm the crop instead of
		// being sent again.
		if (activity.uiState == 3) {
			activity.showConfirmState();
		} else {
			activity.retryUpload();
		}
	}
}
