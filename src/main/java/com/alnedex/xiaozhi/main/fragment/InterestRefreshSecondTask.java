/*
 * Requests the interest flow from page 2; page is set before requestFlows reads it.
 */
package com.alnedex.xiaozhi.main.fragment;

class InterestRefreshSecondTask implements Runnable {
    final InterestFragment fragment;

    InterestRefreshSecondTask(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void run() {
        this.fragment.page = 2;
        this.fragment.requestFlows();
    }
}
