package com.alnedex.xiaozhi.detail.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the older web detail page gives it the focus (for its forms); the page handles the
 * touch as usual.
 */
class WebTouchListener implements View.OnTouchListener {
	private final NewsDetailWebView activity;

	WebTouchListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Focus is requested on release only, and only when the view lacks it.
		if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus() && !activity.isFinishing()) {
			v.requestFocus();
		}
		// Returning false lets the web view handle the touch itself, as scrolling and taps need.
		return false;
	}
}
