/*
 * Starts a refresh of the interest list. It shows the last refresh time, puts the list view into
 * its refreshing state, then requests page 1.
 */
package com.alnedex.xiaozhi.main.fragment;

class InterestRefreshTimerTask implements Runnable {
    final InterestFragment fragment;

    InterestRefreshTimerTask(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void run() {
        this.fragment.listView.setRefreshTime(this.fragment.lastRefreshTime);
        this.fragment.listView.setRefresh();
        this.fragment.page = 1;
        this.fragment.requestFlows();
    }
}
