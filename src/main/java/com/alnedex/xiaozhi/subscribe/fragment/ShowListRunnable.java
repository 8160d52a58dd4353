/*
 * Final step after cached items are applied: makes the feed list visible and starts its pull-down
 * loading.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class ShowListRunnable implements Runnable {
    final CacheResultRunnable owner;

    ShowListRunnable(final CacheResultRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.fragment.listView.setVisibility(View.VISIBLE);
        owner.owner.fragment.listView.startPullDownLoading();
    }
}
