/*
 * Advances the hot-tag display by one page when the refresh icon's spin ends, so the page change
 * comes after the animation rather than at the click.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener {
	final RefreshClickListener refreshListener;

	RefreshAnimationListener(RefreshClickListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		refreshListener.fragment.showPage(refreshListener.fragment.currentPage + 1);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
