package com.alnedex.xiaozhi.discover.ui;

/**
 * 离开较久回来或回到顶部时的刷新: 显示刷新头并重新取最新的一页(替换列表)
 */
class AutoRefreshTask implements Runnable {

	final XiaoBaoFragment fragment;

	AutoRefreshTask(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Posted work can run after the fragment has left its activity; then nothing refreshes.
		if (fragment.getActivity() == null) {
			return;
		}
		XiaoBaoFragment.getListView(fragment).setRefresh();
		// Page 1 with forced set replaces the list instead of merging into it.
		XiaoBaoFragment.requestPageFor(fragment, 1, true);
	}
}
