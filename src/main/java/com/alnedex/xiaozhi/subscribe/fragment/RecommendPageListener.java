/*
 * Keeps the tab strip in step with the ViewPager by selecting the tab at each newly selected page
 * index; TabSelectListener does the reverse.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.support.v4.view.ViewPager;

class RecommendPageListener implements ViewPager.OnPageChangeListener {

    final RSSRecommendFragment fragment;

    RecommendPageListener(RSSRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
