package com.alnedex.xiaozhi.xiaobao;

import android.content.DialogInterface;

/**
 * 确认退出编辑: 关闭发小报页
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {

	final XiaobaoEditActivity activity;

	ExitConfirmListener(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
