/*
 * Reacts to category load state for RSSRecommendFragment: a data change starts the root loading
 * view, and an availability report stops it and shows the pager, or hides it when nothing is
 * available.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

import com.alnedex.xiaozhi.subscribe.callback.StateListener;

class RecommendLoadListener implements StateListener {

    final RSSRecommendFragment fragment;

    RecommendLoadListener(RSSRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged() {
        fragment.rootView.startLoading();
    }

    @Override
    public void onAvailabilityChanged(boolean available) {
        fragment.viewPager.setVisibility(available ? View.VISIBLE:View.INVISIBLE);
        fragment.rootView.stopLoading();
    }
}
