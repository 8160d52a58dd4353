package com.alnedex.xiaozhi.discover.ui;

import android.os.Handler;
import android.os.Message;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

/**
 * 小报列表项的消息: 100 用分享菜单分享 obj 里的小报
 */
class ResultHandlerCallback extends Handler {

	final XiaoBaoFragment fragment;

	ResultHandlerCallback(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes, payloads that are not a xiaobao, and messages after detach are all
		// ignored.
		if (msg.what == 100 && msg.obj instanceof XiaobaoDetail && fragment.getActivity() != null) {
			XiaoBaoFragment.showDetailFor(fragment, (XiaobaoDetail) msg.obj);
		}
	}
}
