package com.alnedex.xiaozhi.discover.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * 加载动画结束(等得太久): 还没有小报时换成重试提示
 */
class FadeAnimationListener implements Animation.AnimationListener {

	final XiaoBaoFragment fragment;

	FadeAnimationListener(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Ending means the animation ran its course before any item arrived. If items are already
	 * listed, the screen stays as it is.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// Views are left alone once the activity is gone or finishing.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (XiaoBaoFragment.getItems(fragment).isEmpty()) {
			fragment.loadingAnimation.stop();
			XiaoBaoFragment.getLoadingImage(fragment).setVisibility(View.GONE);
			XiaoBaoFragment.getEmptyText(fragment).setVisibility(View.VISIBLE);
		}
	}
}
