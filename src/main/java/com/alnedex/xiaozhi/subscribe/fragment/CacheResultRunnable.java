/*
 * Appends a cached list to the feed, then after a 100 ms delay makes the list visible and starts
 * its pull-down loading.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import java.util.ArrayList;

class CacheResultRunnable implements Runnable {
    final Object data;
    final CacheResponseListener owner;

    CacheResultRunnable(final CacheResponseListener owner, final Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        ArrayList cache = null;
        try {
            // A value that is not a list throws ClassCastException here, which is caught and
            // leaves cache null, so nothing is added.
            cache = (ArrayList) data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cache != null && cache.size() > 0) {
            owner.fragment.feedItems.addAll(cache);
            owner.fragment.adapter.notifyDataSetChanged();
            owner.fragment.listView.ensureFooterView();
        }

        // Scheduled even when the cache was empty or unreadable, so the show-and-load step always
        // follows the cache step.
        owner.fragment.handler.postDelayed(new ShowListRunnable(this), 100L);
    }
}
