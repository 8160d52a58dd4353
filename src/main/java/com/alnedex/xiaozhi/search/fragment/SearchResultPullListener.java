/*
 * Maps pull gestures on the search result list to loadSearchResult, 2 for pull-up and 1 for
 * pull-down; a retry does nothing.
 */
package com.alnedex.xiaozhi.search.fragment;

import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;

class SearchResultPullListener implements PullEventListener {
    final SearchResultFragment fragment;

    SearchResultPullListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUp() {
    	fragment.loadSearchResult(2);
    }

    @Override
    public void onPullDown() {
    	fragment.loadSearchResult(1);
    }

    @Override
    public void onRetry() {
        
    }
}
