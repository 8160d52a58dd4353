package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

/**
 * 发小报的结果: MSG_SENT 已交给后台上传, 关闭编辑页; MSG_FAILED 图片没能准备好, 留在编辑页
 */
class EditHandler extends Handler {

	static final int MSG_SENT = 1;
	static final int MSG_FAILED = 2;

	final XiaobaoEditActivity activity;

	EditHandler(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		XiaobaoEditActivity.getProgressLayout(activity).setVisibility(View.GONE);
		if (msg.what == MSG_SENT) {
			ToastUtils.showShort(activity, R.string.xiaobao_sending);
			activity.finish();
		} else if (msg.what == MSG_FAILED) {
			ToastUtils.showShort(activity, R.string.xiaobao_send_failed);
		}
	}
}
