package com.alnedex.xiaozhi.main.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the xiaobao list's loading fade: while nothing is listed, the loading image gives way to
 * the retry text.
 */
class LoadingAnimationListener implements Animation.AnimationListener {

	final XzTabloidFragment fragment;

	LoadingAnimationListener(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The fade may end after the page is gone, and then no view is touched.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		// Only an empty list swaps to the retry text. With items shown, the loading image is left
		// alone.
		if (XzTabloidFragment.getDetails(fragment).isEmpty()) {
			fragment.loadingAnimation.stop();
			XzTabloidFragment.getLoadImage(fragment).setVisibility(View.GONE);
			XzTabloidFragment.getRefreshText(fragment).setVisibility(View.VISIBLE);
		}
	}
}
