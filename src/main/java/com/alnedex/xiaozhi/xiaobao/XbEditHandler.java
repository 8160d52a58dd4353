package com.alnedex.xiaozhi.xiaobao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

/**
 * 发小报页的消息: MSG_LOCATED 定位得到城市(obj); MSG_LOCATE_TIMEOUT 10 秒还没定到, 回到选择城市; MSG_SENT
 * 已交给后台上传, 关闭页面; MSG_SEND_FAILED 发送没能开始, 可再点发送。
 */
class XbEditHandler extends Handler {

	static final int MSG_LOCATED = 1;
	static final int MSG_LOCATE_TIMEOUT = 2;
	static final int MSG_SENT = 3;
	static final int MSG_SEND_FAILED = 4;

	final XbEditActivity activity;

	XbEditHandler(XbEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that come in while the page is finishing change nothing.
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case MSG_LOCATED:
			String city = (String) msg.obj;
			// The city came in first, so the pending 10-second timeout must not fire.
			removeMessages(MSG_LOCATE_TIMEOUT);
			// An empty city ends the sending state and leaves the city field unchanged.
			if (StringUtils.isEmpty(city)) {
				activity.setSending(false);
				break;
			}
			activity.xiaobaoDetail.city = city;
			activity.draftManager.saveCity(city);
			activity.cityText.setSelected(true);
			activity.cityText.setText(city);
			// The found city is locked until the clear button, which is shown next, is used.
			activity.cityText.setClickable(false);
			activity.clearCityButton.setVisibility(View.VISIBLE);
			break;
		case MSG_LOCATE_TIMEOUT:
			// The timeout acts only while the city field is not clickable.
			if (!activity.cityText.isClickable()) {
				activity.setSending(false);
				ToastUtils.showShort(activity, R.string.xiaobao_locate_failed);
			}
			break;
		case MSG_SENT:
			ToastUtils.showShort(activity, R.string.xiaobao_sending);
			activity.finish();
			break;
		case MSG_SEND_FAILED:
			activity.sendText.setClickable(true);
			ToastUtils.showShort(activity, R.string.xiaobao_send_failed);
			break;
		default:
			break;
		}
	}
}
