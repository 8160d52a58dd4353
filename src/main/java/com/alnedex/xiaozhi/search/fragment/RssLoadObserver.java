/*
 * Connectivity observer for the RSS search fragment. While the list is still empty, an update
 * whose "ret" flag is true shows the loading view and starts pull-down loading 50 ms later.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;

import com.alnedex.se.event.EventEye;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

class RssLoadObserver implements EventEye.IObserver {
	final SearchRssFragment fragment;

	RssLoadObserver(SearchRssFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUpdate(EventEye.CustomObservable observable, Bundle data) {
		// Once results exist, the observer unregisters itself, so later updates do nothing.
		if (fragment.rssList.size() > 0) {
			ConnectivityObservers.unregister(this);
			return;
		}
		if (data == null)
			return;
		// A missing "ret" key reads as false.
		boolean ret = data.getBoolean("ret");
		if (!ret)
			return;

		fragment.loadingLayout.startLoading();
		fragment.handler.postDelayed(new DelayedLoadRunnable(this), 50);
	}

}
