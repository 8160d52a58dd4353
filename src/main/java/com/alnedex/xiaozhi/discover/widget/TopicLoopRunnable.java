package com.alnedex.xiaozhi.discover.widget;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One step of the topic loop: the shown topic slides out, the next one slides in, and the step
 * runs again after the scroll interval.
 */
class TopicLoopRunnable implements Runnable {

	final VerticalLoopTextView loopView;

	TopicLoopRunnable(VerticalLoopTextView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void run() {
		LinearLayout container = VerticalLoopTextView.getContainer(loopView);
		// The last child is the topic on screen. On the first run there is nothing to slide out.
		if (container.getChildCount() > 0) {
			View shown = container.getChildAt(container.getChildCount() - 1);
			loopView.slideOut(shown);
		}
		TextView next = VerticalLoopTextView.createTopicViewOf(loopView);
		container.addView(next);
		loopView.slideIn(next);
		// The runnable reposts itself, so the loop runs until its callbacks are removed from the
		// view.
		loopView.postDelayed(this, VerticalLoopTextView.getScrollInterval());
	}
}
