package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * Tapping the older H5 page's retry text loads the page again once there is a network.
 */
class H5RefreshClickListener implements View.OnClickListener {
	private final NewsDetailH5 activity;

	H5RefreshClickListener(NewsDetailH5 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network the tap does nothing and the retry text stays, so it can be tapped
		// again.
		if (!NetWorkUtil.isNetworkAvailable(activity)) {
			return;
		}
		v.setVisibility(View.GONE);
		NewsDetailH5.getWebView(activity).setVisibility(View.VISIBLE);
		activity.loadWebPage();
	}
}
