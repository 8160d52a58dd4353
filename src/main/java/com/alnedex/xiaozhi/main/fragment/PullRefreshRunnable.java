package com.alnedex.xiaozhi.main.fragment;

/**
 * The pulled refresh: loads the items newer than the first one.
 */
class PullRefreshRunnable implements Runnable {

	final XzTabloidFragment fragment;

	PullRefreshRunnable(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		XzTabloidFragment.startLoad(fragment, 1);
	}
}
