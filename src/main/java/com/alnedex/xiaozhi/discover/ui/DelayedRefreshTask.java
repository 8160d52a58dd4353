package com.alnedex.xiaozhi.discover.ui;

/**
 * 下拉刷新: 取比列表第一条更新的小报(与进入页面时的加载相同)
 */
class DelayedRefreshTask extends DelayedLoadTask {

	/**
	 * Adds no behaviour. Pull-down refresh runs the same load as entering the page.
	 */
	DelayedRefreshTask(XiaoBaoFragment fragment) {
		super(fragment);
	}
}
