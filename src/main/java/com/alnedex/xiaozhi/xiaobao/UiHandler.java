package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

/**
 * 话题页列表项的消息: 100 用分享菜单分享 obj 里的小报
 */
class UiHandler extends Handler {

	final XbTopicHomePageActivity activity;
	private DetailPopup popup;

	UiHandler(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100 && msg.obj instanceof XiaobaoDetail && !activity.isFinishing()) {
			if (popup == null) {
				popup = new DetailPopup(activity, (XiaobaoDetail) msg.obj, false);
			} else {
				popup.setDetail((XiaobaoDetail) msg.obj);
			}
			popup.show();
		}
	}
}
