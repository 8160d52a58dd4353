package com.alnedex.xiaozhi.discover.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The outgoing topic has left: its view is taken out of the container.
 */
class SlideOutListener extends AnimatorListenerAdapter {

	final VerticalLoopTextView loopView;

	SlideOutListener(VerticalLoopTextView loopView) {
		this.loopView = loopView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The cast assumes this listener is attached only to ObjectAnimators.
		Object target = ((ObjectAnimator) animation).getTarget();
		// Only the animated view is removed. The incoming topic stays in the container.
		if (target instanceof View) {
			VerticalLoopTextView.getContainer(loopView).removeView((View) target);
		}
	}
}
