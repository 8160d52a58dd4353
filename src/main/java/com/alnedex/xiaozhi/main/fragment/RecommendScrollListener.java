/*
 * Scroll listener that lets the banner pager auto-scroll only while the top of the list is in
 * view.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.widget.AbsListView;

class RecommendScrollListener implements AbsListView.OnScrollListener {

    final XzRecommendFragment fragment;

    RecommendScrollListener(XzRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        fragment.log5.i("scrollState: " + scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // startAutoScroll(5000) is called only when the first visible row is 0 or 1 and
        // bannerCount is at least 2; firstVisibleItem 3, or a single banner, stops auto-scroll
        // instead.
        fragment.bannerPageState = firstVisibleItem;
        if (fragment.bannerPager != null) {
            if (fragment.bannerPageState < 2 && fragment.bannerCount >= 2) {
                fragment.bannerPager.startAutoScroll(5000);
            } else {
                fragment.bannerPager.stopAutoScroll();
            }
        }
    }

}
