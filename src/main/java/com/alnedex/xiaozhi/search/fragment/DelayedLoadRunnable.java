/*
 * Starts pull-down loading on the RSS fragment's list, reaching that fragment through the observer
 * that posted this runnable.
 */
package com.alnedex.xiaozhi.search.fragment;

class DelayedLoadRunnable implements Runnable {
	final RssLoadObserver observer;

	DelayedLoadRunnable(RssLoadObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.fragment.pullListView.startPullDownLoading();
	}
}
