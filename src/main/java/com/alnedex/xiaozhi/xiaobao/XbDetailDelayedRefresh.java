package com.alnedex.xiaozhi.xiaobao;

/**
 * 发出评论请求后收起下拉头
 */
class XbDetailDelayedRefresh implements Runnable {

	final XbDetailActivity activity;

	XbDetailDelayedRefresh(XbDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs later on the page's thread, so the header can collapse after the comment request
		// has gone out.
		activity.refreshView.onHeaderRefreshComplete();
	}
}
