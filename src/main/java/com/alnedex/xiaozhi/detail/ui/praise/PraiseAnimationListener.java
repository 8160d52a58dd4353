package com.alnedex.xiaozhi.detail.ui.praise;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the "+1" text once the praise animation has played.
 */
class PraiseAnimationListener implements Animation.AnimationListener {

	final PraiseView view;

	PraiseAnimationListener(PraiseView view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the hidden text takes no room. Start and repeat need
		// nothing.
		view.countText.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
