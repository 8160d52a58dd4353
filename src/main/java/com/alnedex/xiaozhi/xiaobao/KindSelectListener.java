package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.xiaobao.widget.OnKindSelectListener;

/**
 * 选的类型记在要发的小报上: 第 1 项随手报(type 0), 第 2 项随地吵(type 1)
 */
class KindSelectListener implements OnKindSelectListener {

	final XiaobaoEditActivity activity;

	KindSelectListener(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKindSelect(int kind) {
		XiaobaoEditActivity.getDetail(activity).type = kind - 1;
	}
}
