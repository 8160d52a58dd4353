/*
 * Observer that reacts to each update by posting an EmptyRunnable after 500 ms and a
 * RecommendDelayedRefresh after 800 ms on the fragment's handler.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.os.Handler;

import java.util.Observable;
import java.util.Observer;

class RecommendObserver implements Observer {

	final XzRecommendFragment fragment;

	RecommendObserver(XzRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void update(Observable observable, Object data) {
		// The handler is created on the first update and bound to the calling thread's Looper.
		if (fragment.handler == null) {
			fragment.handler = new Handler();
		}
		fragment.handler.postDelayed(new EmptyRunnable(this), 500);
		fragment.handler.postDelayed(new RecommendDelayedRefresh(this), 800);
	}
}
