package com.alnedex.xiaozhi.xiaobao.widget;

import android.util.Log;

/**
 * Adds the barrage at the current index, moves the index on and schedules the next one; does
 * nothing once the views have been stopped or paused.
 */
class DanmakuRunnable implements Runnable {

	final DanmakuViews danmakuViews;

	DanmakuRunnable(DanmakuViews danmakuViews) {
		this.danmakuViews = danmakuViews;
	}

	@Override
	public void run() {
		// Checked first, so a runnable that was queued before a stop or pause adds nothing and
		// doesn't reschedule.
		if (!DanmakuViews.isDanmakuRunning()) {
			return;
		}
		Log.d(DanmakuViews.getLogTag(), "add barrage");
		danmakuViews.addView(danmakuViews.createItemView());
		// The index moves on after the view is added, so the next run shows the following barrage.
		DanmakuViews.nextIndex(danmakuViews);
		DanmakuViews.scheduleNextFor(danmakuViews);
	}
}
