/*
 * Tracks FaceTopicRelativeLayout's selected grid and dots, and steers its pager back from the
 * blank end pages.
 */
package com.alnedex.libemojicon;

import android.support.v4.view.ViewPager;

class TopicPageListener implements ViewPager.OnPageChangeListener {

	final FaceTopicRelativeLayout layout;

	TopicPageListener(FaceTopicRelativeLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int no, float off, int offset) {
	}

	@Override
	public void onPageSelected(int no) {
		layout.currentPage = no - 1;
		layout.updateIndicator(no);
		// 首尾是空页，滑到时跳回相邻的表情页
		if (no == layout.indicatorDots.size() - 1 || no == 0) {
			// Landing on blank page 0 briefly sets currentPage to -1. setCurrentItem then selects
			// page 1 and re-enters this method, which sets it back to 0.
			if (no == 0) {
				layout.viewPager.setCurrentItem(no + 1);
				layout.indicatorDots.get(1).setBackgroundResource(DrawableIds.d2);
			} else {
				layout.viewPager.setCurrentItem(no - 1);
				layout.indicatorDots.get(no - 1).setBackgroundResource(DrawableIds.d2);
			}
		}
	}
}
