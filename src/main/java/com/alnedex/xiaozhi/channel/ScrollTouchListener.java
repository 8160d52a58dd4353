package com.alnedex.xiaozhi.channel;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指一碰滚动区就取消还没执行的自动滚到底部(消息102), 触摸照常交给滚动区
 */
class ScrollTouchListener implements View.OnTouchListener {

	final ChannelShowActivity activity;

	ScrollTouchListener(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ChannelShowActivity.getHandler(activity).removeMessages(102);
		}
		// Returning false leaves the event to the ScrollView, so scrolling still works.
		return false;
	}
}
