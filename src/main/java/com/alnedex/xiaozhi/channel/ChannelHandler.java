package com.alnedex.xiaozhi.channel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ScrollView;

/**
 * 101: 显示加载中; 102: 把 obj 里的滚动区滚到底部(露出待添加的频道)
 */
class ChannelHandler extends Handler {

	final ChannelShowActivity activity;

	ChannelHandler(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only 101 and 102 are handled; every other code is ignored.
		switch (msg.what) {
		case 101:
			ChannelShowActivity.getLoadingLayout(activity).setVisibility(View.VISIBLE);
			ChannelShowActivity.getEmptyText(activity).setVisibility(View.GONE);
			ChannelShowActivity.getLoadingImage(activity).setVisibility(View.VISIBLE);
			ChannelShowActivity.getLoadingAnimation(activity).start();
			break;
		case 102:
			((ScrollView) msg.obj).fullScroll(View.FOCUS_DOWN);
			break;
		default:
			break;
		}
	}
}
