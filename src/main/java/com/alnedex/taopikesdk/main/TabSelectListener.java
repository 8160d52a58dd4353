package com.alnedex.taopikesdk.main;

/**
 * Keeps the pager in step when a tab is tapped.
 */
class TabSelectListener implements com.flyco.tablayout.a.b_2 {
    final TaopikeFragment fragment;

    TabSelectListener(TaopikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        // The second callback does nothing.
        fragment.viewPager.setCurrentItem(position);
    }

    @Override
    public void b(int position) {

    }
}
