package com.alnedex.xiaozhi.xiaobao;

import android.widget.CompoundButton;

/**
 * 匿名发表的勾选记在要发的小报上(1 匿名)
 */
class XbEditCheckListener implements CompoundButton.OnCheckedChangeListener {

	final XbEditActivity activity;

	XbEditCheckListener(XbEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The flag is stored on the detail being written, so sending reads the last state of the
		// box.
		activity.xiaobaoDetail.anony = isChecked ? 1 : 0;
	}
}
