package com.alnedex.xiaozhi.detail.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * The back button of the older detail screens' title bars does what the back key does there.
 */
class HeaderLeftClickListener implements View.OnClickListener {
	private final Activity activity;

	HeaderLeftClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only a key-down event is sent, so the activity's own onKeyDown decides between going
		// back and closing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
