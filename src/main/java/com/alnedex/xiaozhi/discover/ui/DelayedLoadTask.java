package com.alnedex.xiaozhi.discover.ui;

/**
 * 进入小报页后的加载: 取比列表第一条更新的小报
 */
class DelayedLoadTask implements Runnable {

	final XiaoBaoFragment fragment;

	DelayedLoadTask(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Nothing loads once the fragment has no activity.
		if (fragment.getActivity() != null) {
			XiaoBaoFragment.loadPageFor(fragment, 1);
		}
	}
}
