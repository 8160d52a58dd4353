/*
 * Keeps FaceRelativeLayout's page index and dots in step with its ViewPager. It also moves the
 * pager off the blank first and last pages onto the neighbouring grid.
 */
package com.alnedex.libemojicon;

import android.support.v4.view.ViewPager;

class FacePageListener implements ViewPager.OnPageChangeListener {

	final FaceRelativeLayout layout;

	FacePageListener(FaceRelativeLayout layout) {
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
		// Pager page 1 is the first grid, so selecting page 3 sets mCurrentPage to adapter index
		// 2.
		layout.mCurrentPage = no - 1;
		layout.updateIndicator(no);
		// 首尾是空页，滑到时跳回相邻的表情页
		if (no == layout.pointViews.size() - 1 || no == 0) {
			if (no == 0) {
				layout.mViewPager.setCurrentItem(no + 1);
				layout.pointViews.get(1).setBackgroundResource(DrawableIds.d2);
			} else {
				layout.mViewPager.setCurrentItem(no - 1);
				layout.pointViews.get(no - 1).setBackgroundResource(DrawableIds.d2);
			}
		}
	}
}
