/*
 * Runnable that DataReadyObserver posts to start pull-down loading on the feed list.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

class RefreshTask implements Runnable {
    final DataReadyObserver owner;

    RefreshTask(final DataReadyObserver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.listView.startPullDownLoading();
    }
}
