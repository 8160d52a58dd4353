/*
 * Maps list gestures to the fragment: pulling up requests the next page (mode 2), and pulling down
 * refreshes (mode 1). Retry reruns cacheTask with its last stored mode and data instead of
 * fetching again.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;

class LoadStateListener implements PullEventListener {
    final RSSDefaultPinterestFragment fragment;

    LoadStateListener(final RSSDefaultPinterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUp() {
        fragment.requestData(2);
    }

    @Override
    public void onPullDown() {
        fragment.requestData(1);
    }

    @Override
    public void onRetry() {
        // If cacheTask is null, retry does nothing.
        if (fragment.cacheTask != null) {
            fragment.cacheTask.run();
        }
    }
}
