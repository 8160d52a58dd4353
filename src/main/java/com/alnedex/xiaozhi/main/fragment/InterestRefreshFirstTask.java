/*
 * Requests the interest flow from page 1; page is set before requestFlows reads it.
 */
package com.alnedex.xiaozhi.main.fragment;

class InterestRefreshFirstTask implements Runnable {
    final InterestFragment fragment;

    InterestRefreshFirstTask(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void run() {
        this.fragment.page = 1;
        this.fragment.requestFlows();
    }
}
