package com.alnedex.xiaozhi.xiaobao;

/**
 * 网络恢复后重新做第一次加载
 */
class RetryRunnable implements Runnable {

	final XbTopicHomePageActivity$NetBroadcastReceiver receiver;

	RetryRunnable(XbTopicHomePageActivity$NetBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		XbTopicHomePageActivity.requestDetailsFor(receiver.activity, 1);
	}
}
