/*
 * Posted by RecommendObserver 800 ms after an update; shows the refresh header with
 * lastRefreshTime, sets hasFreshNews and reloads through loadFlows(1).
 */
package com.alnedex.xiaozhi.main.fragment;

class RecommendDelayedRefresh implements Runnable {

	final RecommendObserver observer;

	RecommendDelayedRefresh(RecommendObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.fragment.listView.setRefreshTime(observer.fragment.lastRefreshTime);
		observer.fragment.listView.setRefresh();
		// RecommendNewsCallback clears this flag when the loaded result arrives.
		observer.fragment.hasFreshNews = true;
		observer.fragment.loadFlows(1);
	}
}
