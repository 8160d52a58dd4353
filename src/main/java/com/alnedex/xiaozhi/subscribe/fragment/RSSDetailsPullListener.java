/*
 * Routes pull events of the details list to the fragment. Pulling up requests type 2 and pulling
 * down requests type 1. A retry runs the scroll listener, which FlowNewsCallback fills with
 * fetched data before it ends the pull.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.util.Log;

import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;

class RSSDetailsPullListener implements PullEventListener
{
    final RSSDetailsFragment fragment;
    RSSDetailsPullListener(RSSDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void onPullUp() {
        Log.v("IPullEventListener", "onPullUp()");
        fragment.requestRssInfo(2);
    }

    @Override
    public void onPullDown() {
        Log.v("IPullEventListener", "onPullDown()");
        fragment.requestRssInfo(1);
    }

    @Override
    public void onRetry() { fragment.dataScrollListener.run(); }
}
