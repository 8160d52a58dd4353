/*
 * Keeps the fragment's tab strip in step with its ViewPager: when a page is selected, the tab at
 * the same position becomes current. Scroll callbacks are ignored.
 */
package com.alnedex.taopikesdk.main;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TaopikeFragment fragment;

    TabPageChangeListener(TaopikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
