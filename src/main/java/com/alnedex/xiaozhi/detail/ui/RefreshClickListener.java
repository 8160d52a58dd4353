package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * Tapping the older web detail page's error text loads the news again once there is a network.
 */
class RefreshClickListener implements View.OnClickListener {
	private final NewsDetailWebView activity;

	RefreshClickListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a network nothing changes, so the error text stays tappable.
		if (!NetWorkUtil.isNetworkAvailable(activity)) {
			return;
		}
		v.setVisibility(View.GONE);
		NewsDetailWebView.getWebView(activity).setVisibility(View.VISIBLE);
		NewsDetailWebView.getLoadProgress(activity).setVisibility(View.VISIBLE);
		// The whole detail is fetched again, and DetailCallback then reloads page and comments.
		NewsDetailWebView.accessLoadNewsDetail(activity);
	}
}
