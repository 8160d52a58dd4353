package com.alnedex.xiaozhi.xiaobao;

/**
 * 话题页的第一次加载
 */
class InitRunnable implements Runnable {

	final XbTopicHomePageActivity activity;

	InitRunnable(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		XbTopicHomePageActivity.requestDetailsFor(activity, 1);
	}
}
