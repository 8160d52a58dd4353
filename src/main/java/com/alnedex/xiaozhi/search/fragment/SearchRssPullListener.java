/*
 * Maps pull gestures on the RSS search list to loadSearchResult, 2 for pull-up and 1 for
 * pull-down, logging each at verbose level; a retry runs the fragment's resultRunnable directly on
 * the calling thread.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.util.Log;

import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;

class SearchRssPullListener implements PullEventListener {
    final SearchRssFragment fragment;

    SearchRssPullListener(SearchRssFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onPullUp() {
		Log.v("IPullEventListener", "onPullUp()");
		fragment.loadSearchResult(2);
	}

	@Override
	public void onPullDown() {
		Log.v("IPullEventListener", "onPullDown()");
		fragment.loadSearchResult(1);
	}

	@Override
	public void onRetry() {
		fragment.resultRunnable.run();
	}
}
