package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;

/**
 * 挂在 XbDetailActivity 这条小报上: 分享后分享数加一, 被删除或屏蔽后关闭页面
 */
class XiaobaoDetailHandler extends Handler {

	final XbDetailActivity activity;

	XiaobaoDetailHandler(XbDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == DetailPopup.MSG_SHARED) {
			// Counts the share on the shown detail. This handler never checks whether the page is
			// finishing.
			activity.detail.share++;
		} else if (msg.what == DetailPopup.MSG_REMOVED) {
			// The item was deleted or blocked, so its page closes.
			activity.finish();
		}
	}
}
