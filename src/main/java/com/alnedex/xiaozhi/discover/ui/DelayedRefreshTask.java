package com.alnedex.xiaozhi.discover.ui;

/**
 * 下拉刷新: 取比列表第一条更新的小报
 */
class DelayedRefreshTask implements Runnable {

	final XiaoBaoFragment fragment;

	DelayedRefreshTask(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() != null) {
			XiaoBaoFragment.loadPageFor(fragment, 1);
		}
	}
}
