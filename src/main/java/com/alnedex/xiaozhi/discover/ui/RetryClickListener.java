package com.alnedex.xiaozhi.discover.ui;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * 点重试提示: 有网时显示加载动画并重新取最新的一页
 */
class RetryClickListener implements View.OnClickListener {

	final XiaoBaoFragment fragment;

	RetryClickListener(XiaoBaoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Without a network the tap does nothing, and the retry text stays.
		if (!NetWorkUtil.isNetworkAvailable(fragment.getActivity())) {
			return;
		}
		XiaoBaoFragment.getEmptyText(fragment).setVisibility(View.GONE);
		XiaoBaoFragment.getLoadingImage(fragment).setVisibility(View.VISIBLE);
		fragment.loadingAnimation.start();
		XiaoBaoFragment.triggerLoadingAnimation(fragment);
		// Page 1 with forced set: the result replaces the list.
		XiaoBaoFragment.requestPageFor(fragment, 1, true);
	}
}
