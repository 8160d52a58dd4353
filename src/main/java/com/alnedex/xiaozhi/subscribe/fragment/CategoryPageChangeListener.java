/*
 * Maps banner page selections to indicator dots.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.support.v4.view.ViewPager;

/**
 * 分页标记监听
 */
class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    final RSSRecommendCategoryFragment fragment;

    CategoryPageChangeListener(RSSRecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) { // 滚动到某位置
        // Positions span a huge virtual range, so they are reduced modulo pageCount (position
        // 1073741821 with 4 pages gives dot 1); zero pages yields 0, which avoids division by
        // zero.
        fragment.updateIndicator(fragment.pageCount>0 ? position%fragment.pageCount : 0);
    }
}
