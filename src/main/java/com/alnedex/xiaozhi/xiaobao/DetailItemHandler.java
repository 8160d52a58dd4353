package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;

/**
 * 挂在详情页这条小报上: 被删除或屏蔽后关闭详情页
 */
class DetailItemHandler extends Handler {

	final XiaobaoDetailActivity activity;

	DetailItemHandler(XiaobaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other messages are ignored. A removed item closes the page.
		if (msg.what == DetailPopup.MSG_REMOVED) {
			activity.finish();
		}
	}
}
