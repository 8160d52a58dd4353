package com.alnedex.xiaozhi.discover.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The incoming topic has arrived: the loop view is redrawn in its settled state.
 */
class SlideInListener extends AnimatorListenerAdapter {

	final VerticalLoopTextView loopView;

	SlideInListener(VerticalLoopTextView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Redraws after the animation ends so the settled state is drawn.
		loopView.invalidate();
	}
}
