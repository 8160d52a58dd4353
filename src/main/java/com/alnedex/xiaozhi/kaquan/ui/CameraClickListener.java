package com.alnedex.xiaozhi.kaquan.ui;

import android.content.Intent;
import android.view.View;

import com.alnedex.interactive.activity.CameraAty;

/**
 * Opens the camera to snap an activity; the followed list is reloaded on return (request 1).
 */
class CameraClickListener implements View.OnClickListener {

	final UserKaActivity activity;

	CameraClickListener(UserKaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If request code 1 changes here, it must change wherever the result is matched.
		activity.startActivityForResult(new Intent(activity, CameraAty.class), 1);
	}
}
