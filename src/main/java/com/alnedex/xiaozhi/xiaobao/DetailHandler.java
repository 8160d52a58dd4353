package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;

/**
 * 小报详情页的消息: MSG_LOAD_BARRAGE 按上次弹幕的时间再取一次弹幕(页面暂停或正在取时不取)
 */
class DetailHandler extends Handler {

	static final int MSG_LOAD_BARRAGE = 1;
	/** 两次取弹幕的间隔 */
	static final long BARRAGE_INTERVAL = 10 * 1000;

	final XiaobaoDetailActivity activity;

	DetailHandler(XiaobaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other messages are ignored. A skipped message is dropped, not retried.
		if (msg.what == MSG_LOAD_BARRAGE && !XiaobaoDetailActivity.isPaused(activity)
				&& !XiaobaoDetailActivity.isLoading(activity)) {
			// The flag is set before the request so a message arriving before the reply is
			// skipped. BarrageCallback clears it.
			XiaobaoDetailActivity.setLoading(activity, true);
			XiaobaoDetailActivity.loadBarrageFor(activity, XiaobaoDetailActivity.getBarrageTime(activity));
		}
	}
}
