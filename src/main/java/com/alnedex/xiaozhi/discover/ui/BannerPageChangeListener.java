package com.alnedex.xiaozhi.discover.ui;

import android.support.v4.view.ViewPager;

/**
 * 轮播图翻页时点亮对应的小点
 */
class BannerPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final SelectionsFragment fragment;

	BannerPageChangeListener(SelectionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		// Pages and dots correspond one to one, so the page position is also the dot index.
		SelectionsFragment.setCurrentDot(fragment, position);
	}
}
