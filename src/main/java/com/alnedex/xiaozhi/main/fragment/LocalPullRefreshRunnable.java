/*
 * Runnable that shows the pull-to-refresh header with the fragment's refreshTime and then reloads
 * through loadFlows(1), which LocalRefreshRunnable does without the header.
 */
package com.alnedex.xiaozhi.main.fragment;

class LocalPullRefreshRunnable implements Runnable {

	final XzLocalFragment fragment;

	LocalPullRefreshRunnable(XzLocalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setRefreshTime(fragment.refreshTime);
		fragment.listView.setRefresh();
		fragment.loadFlows(1);
	}
}
