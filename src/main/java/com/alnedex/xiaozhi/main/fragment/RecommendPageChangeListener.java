/*
 * Keeps the recommend banner's indicator in step with the pager; scroll-state changes are only
 * logged.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class RecommendPageChangeListener implements OnPageChangeListener {
    final XzRecommendFragment fragment;

    RecommendPageChangeListener(XzRecommendFragment xzRecommendFragment) {
        this.fragment = xzRecommendFragment;
    }

    @Override
    public void onPageSelected(int arg0) {
        // The pager position is wrapped by bannerCount, so bannerCount must be nonzero. For
        // example, position 7 with 3 banners selects indicator 1.
        this.fragment.updateBannerIndicator(arg0 % this.fragment.bannerCount);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        this.fragment.log5.i("onPageScrollStateChanged, arg0: " + arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
