package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back button closes the screen.
 */
class BackClickListener implements View.OnClickListener {

	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The screen is finished directly; no result is set here.
		activity.finish();
	}
}
