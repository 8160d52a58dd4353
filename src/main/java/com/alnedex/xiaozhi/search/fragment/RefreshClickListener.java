/*
 * Spins the refresh arrow one full turn about its centre over 500 ms. The page switch happens in
 * RefreshAnimationListener once the spin ends.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class RefreshClickListener implements View.OnClickListener {
	final SearchHistoryHotTagFragment fragment;

	RefreshClickListener(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The animation and its end listener are built on the first click and reused on every
		// later click.
		if (fragment.rotateAnimation == null) {
			fragment.rotateAnimation = new RotateAnimation(0.0f, 360.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			fragment.rotateAnimation.setDuration(500);
			fragment.rotateAnimation.setAnimationListener(new RefreshAnimationListener(this));
		}
		// Clearing first restarts the spin from zero when the arrow is tapped again mid-turn.
		fragment.arrowIcon.clearAnimation();
		fragment.arrowIcon.startAnimation(fragment.rotateAnimation);
	}
}
