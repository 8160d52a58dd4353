package com.alnedex.xiaozhi.fragment;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * Tapping the retry text asks for the default sources again once there is a network.
 */
class RefreshClickListener implements View.OnClickListener {
	private final RSSFirstFragment fragment;

	RefreshClickListener(RSSFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a network nothing changes, and the retry text stays.
		if (!NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
			return;
		}
		RSSFirstFragment.getRefreshText(fragment).setVisibility(View.GONE);
		RSSFirstFragment.getLoadingImage(fragment).setVisibility(View.VISIBLE);
		// The loading state is shown before the request, so its callback finds it in place.
		fragment.loadingAnimation.start();
		fragment.requestRssDefault();
	}
}
