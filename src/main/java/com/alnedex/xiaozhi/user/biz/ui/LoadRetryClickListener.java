package com.alnedex.xiaozhi.user.biz.ui;

import android.view.View;

/**
 * Tapping the load error text shows the loading animation again and reloads the interests.
 */
class LoadRetryClickListener implements View.OnClickListener {
	final UserInterestActivity activity;

	LoadRetryClickListener(UserInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The error text is hidden and the animation started before the reload. Its answer comes
		// back through InterestLoadCallback.
		UserInterestActivity.getEmptyText(activity).setVisibility(View.GONE);
		UserInterestActivity.getLoadImage(activity).setVisibility(View.VISIBLE);
		UserInterestActivity.getLoadAnimation(activity).start();
		UserInterestActivity.reloadInterests(activity);
	}
}
