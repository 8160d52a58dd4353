package com.alnedex.xiaozhi.xiaobao;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alnedex.core.utils.KeyBoardUtils;

/**
 * 点一下选中的图片(没有滑动)收起键盘, 方便看图; 事件照常交给图片格子
 */
class XbEditTouchListener implements View.OnTouchListener {

	final XbEditActivity activity;

	XbEditTouchListener(XbEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.touchX = event.getX();
			activity.touchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			int slop = ViewConfiguration.get(activity.context).getScaledTouchSlop();
			// A tap counts only if the finger moved less than the touch slop on both axes. A drag
			// leaves the keyboard open.
			if (Math.abs(event.getX() - activity.touchX) < slop && Math.abs(event.getY() - activity.touchY) < slop) {
				KeyBoardUtils.closeKeybord(activity.contentEdit, activity.context);
			}
			break;
		default:
			break;
		}
		// Returning false lets the image grid still get the touch.
		return false;
	}
}
