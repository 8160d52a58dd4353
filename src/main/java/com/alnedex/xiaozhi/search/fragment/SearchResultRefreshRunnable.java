/*
 * Starts a pull-down load on the search result fragment's pull list when run; the fragment is held
 * only to reach that list.
 */
package com.alnedex.xiaozhi.search.fragment;

class SearchResultRefreshRunnable implements Runnable {
    final SearchResultFragment fragment;

    SearchResultRefreshRunnable(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    	fragment.pullListView.startPullDownLoading();
    }

}
