package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * The retry text: shows the loading image again and reloads the first page.
 */
class RefreshClickListener implements View.OnClickListener {

	final XzTabloidFragment fragment;

	RefreshClickListener(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a network the tap does nothing and the retry text stays.
		if (!NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
			return;
		}
		XzTabloidFragment.getRefreshText(fragment).setVisibility(View.GONE);
		XzTabloidFragment.getLoadImage(fragment).setVisibility(View.VISIBLE);
		fragment.loadingAnimation.start();
		// The fade restarts, so its end can bring back the retry text if nothing arrives.
		XzTabloidFragment.startFade(fragment);
		XzTabloidFragment.setCanLoad(fragment, false);
		XzTabloidFragment.startLoad(fragment, 1);
	}
}
