/*
 * Counterpart of the page listener: selecting a tab moves the fragment's ViewPager to that page,
 * and reselecting a tab does nothing.
 */
package com.alnedex.taopikesdk.main;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabSelectListener implements OnTabSelectListener {
    final TaopikeFragment fragment;

    TabSelectListener(TaopikeFragment fragment) {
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
