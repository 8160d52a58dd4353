package com.alnedex.xiaozhi.discover.ui;

/**
 * 点了网络错误层后重新取发现页
 */
class RetryRunnable2 implements Runnable {

	final SelectionsFragment fragment;

	RetryRunnable2(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Nothing reloads once the fragment has left its activity.
		if (fragment.getActivity() != null) {
			SelectionsFragment.reloadDiscover(fragment);
		}
	}
}
