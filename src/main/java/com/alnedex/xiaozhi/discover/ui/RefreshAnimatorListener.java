package com.alnedex.xiaozhi.discover.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * "换一换"转完一圈: 显示下一页 24 小时热点
 */
class RefreshAnimatorListener extends AnimatorListenerAdapter {

	final SelectionsFragment fragment;

	RefreshAnimatorListener(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The next page appears only after the spin, so the old page stays visible while it turns.
		fragment.showNextHourHotPage();
	}
}
