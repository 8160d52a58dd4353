package com.alnedex.xiaozhi.xiaobao;

import android.widget.CompoundButton;

/**
 * 匿名发表的勾选记在要发的小报上(1 匿名)
 */
class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {

	final XiaobaoEditActivity activity;

	AnonymousCheckListener(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 1 means anonymous and 0 means not. The value is written straight into the detail being
		// edited.
		XiaobaoEditActivity.getDetail(activity).anony = isChecked ? 1 : 0;
	}
}
