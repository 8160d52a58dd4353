/*
 * Posted by BaseTopicFragment's handler to run the cache load after a delay.
 */
package com.alnedex.taopikesdk.main.fragment;

class LoadCacheRunnable implements Runnable {
    final BaseTopicFragment fragment;

    LoadCacheRunnable(BaseTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadCache();
    }
}
