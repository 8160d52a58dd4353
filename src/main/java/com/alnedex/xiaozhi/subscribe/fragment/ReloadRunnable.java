/*
 * Runnable that starts a pull-down load on the details fragment's list view when run.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

class ReloadRunnable implements Runnable
{
    final RSSDetailsFragment fragment;
    ReloadRunnable(RSSDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void run() {
        this.fragment.listView.startPullDownLoading();
    }
}
