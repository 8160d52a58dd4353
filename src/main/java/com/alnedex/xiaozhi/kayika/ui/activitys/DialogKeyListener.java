package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the no-network reminder closes it and the preview.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

	final KayikaPreViewUploadActivity activity;

	DialogKeyListener(KayikaPreViewUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		// Both the down and the up event are consumed; acting only on up closes the dialog once
		// per press.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			activity.finish();
		}
		// Returning true keeps the dialog from handling back on its own.
		return true;
	}
}
