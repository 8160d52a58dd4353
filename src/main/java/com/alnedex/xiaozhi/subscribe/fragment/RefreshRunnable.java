/*
 * Runnable that puts the feed fragment's list into its pull-down loading state.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

class RefreshRunnable implements Runnable {
    final RSSDefaultPinterestFragment fragment;

    RefreshRunnable(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.startPullDownLoading();
    }
}
