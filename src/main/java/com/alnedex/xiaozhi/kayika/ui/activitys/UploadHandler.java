package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.xiaozhi.R;

/**
 * The preview screen's states: 0 uploading, 2 not recognised, 3 recognised, 4 network error. After
 * a failure the user may take another picture or crop this one and try again.
 */
class UploadHandler extends Handler {

	final KayikaPreViewUploadActivity activity;

	UploadHandler(KayikaPreViewUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingView.setVisibility(View.VISIBLE);
			// The loading view is turned to match the picture, with the rotation type converted to
			// degrees by screenRotation.
			activity.loadingView.startUpload(screenRotation(activity.rotationType));
			break;
		case 2:
			activity.loadingView.showDiscernFalse();
			showRetry();
			break;
		case 3:
			activity.loadingView.showDiscernSuccess();
			break;
		case 4:
			activity.loadingView.showNetError();
			showRetry();
			break;
		default:
			break;
		}
	}

	private void showRetry() {
		// Leaving state 1 stops NetworkMonitor from raising further no-network reminders.
		activity.uiState = 2;
		activity.closeButton.setVisibility(View.GONE);
		activity.discernFailText.setVisibility(View.VISIBLE);
		// Cancel and confirm are relabelled for the retry choice, and both are shown with their
		// bar.
		activity.cancelText.setText(R.string.kayika_web_fragment_reka);
		activity.cancelText.setVisibility(View.VISIBLE);
		activity.confirmText.setText(R.string.kayika_web_fragment_reco);
		activity.confirmText.setVisibility(View.VISIBLE);
		activity.confirmLayout.setVisibility(View.VISIBLE);
	}

	/** The picture's rotation (as CropImageView turns it: 4, 5 by 270, 6, 7 by 90) in degrees. */
	private static int screenRotation(int rotationType) {
		if (rotationType == 4 || rotationType == 5) {
			return 270;
		}
		if (rotationType == 6 || rotationType == 7) {
			return 90;
		}
		// Any other type, including the default 1, leaves the view unturned.
		return 0;
	}
}
