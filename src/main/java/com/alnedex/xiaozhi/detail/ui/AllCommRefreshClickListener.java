package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * Tapping the older all-comments page's retry text loads the comments again once there is a
 * network.
 */
class AllCommRefreshClickListener implements View.OnClickListener {
	private final NewsDetailAllCommActivity activity;

	AllCommRefreshClickListener(NewsDetailAllCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network the tap does nothing and the retry text stays.
		if (!NetWorkUtil.isNetworkAvailable(activity)) {
			return;
		}
		// The retry text is hidden and the spinner shown before the load starts.
		v.setVisibility(View.GONE);
		NewsDetailAllCommActivity.getLoadingImage(activity).setVisibility(View.VISIBLE);
		activity.loadingAnim.start();
		activity.loadComments();
	}
}
