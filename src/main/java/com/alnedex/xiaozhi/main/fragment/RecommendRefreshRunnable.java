/*
 * Runnable that shows the pull-to-refresh header with lastRefreshTime and reloads through
 * loadFlows(1); unlike RecommendDelayedRefresh it leaves hasFreshNews unchanged.
 */
package com.alnedex.xiaozhi.main.fragment;

class RecommendRefreshRunnable implements Runnable {

    final XzRecommendFragment fragment;

    RecommendRefreshRunnable(XzRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setRefreshTime(fragment.lastRefreshTime);
        fragment.listView.setRefresh();
        fragment.loadFlows(1);
    }
}
