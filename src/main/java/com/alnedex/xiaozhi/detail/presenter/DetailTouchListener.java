package com.alnedex.xiaozhi.detail.presenter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that records user clicks once the page has loaded
 */
class DetailTouchListener implements View.OnTouchListener {
	final WebContentController owner;

	DetailTouchListener(WebContentController controller) {
		owner = controller;
	}

	/**
	 * Returning true consumes every touch while isLoading is false. So the WebView gets no input
	 * until onPageFinished sets isLoading.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (owner.isLoading) {// If it is already loaded, click on, click on
									// the state on. Otherwise click off do
									// nothing, default webView processing
									// events
				owner.isClick = true;
			}
			break;
		}
		// The load completes the normal processing events
		return owner.isLoading ? false : true;
	}
}
