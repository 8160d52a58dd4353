/*
 * Moves the ViewPager to the selected tab, mirroring RecommendPageListener; reselecting the
 * current tab does nothing.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectListener implements OnTabSelectListener {

    final RSSRecommendFragment fragment;

    TabSelectListener(RSSRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        fragment.viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
