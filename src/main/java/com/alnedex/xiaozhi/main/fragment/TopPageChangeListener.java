/*
 * Tracks the top page pager: the selected page index is stored in currentPosition, and scrolling
 * is logged.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class TopPageChangeListener implements OnPageChangeListener {
    final TopPageFragment fragment;

    TopPageChangeListener(TopPageFragment topPageFragment) {
        this.fragment = topPageFragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        fragment.log2.i("onPageSelected, arg0: " + arg0);
        // currentPosition changes only on selection, not while pages are still scrolling.
        fragment.currentPosition = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        fragment.log2.i("onPageScrolled, arg0: " + arg0);
    }
}
