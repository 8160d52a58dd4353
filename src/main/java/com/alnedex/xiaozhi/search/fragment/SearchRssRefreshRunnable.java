/*
 * Starts a pull-down load on the RSS search fragment's pull list when run.
 */
package com.alnedex.xiaozhi.search.fragment;

class SearchRssRefreshRunnable implements Runnable {
    final SearchRssFragment fragment;

    SearchRssRefreshRunnable(SearchRssFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.pullListView.startPullDownLoading();
	}
}
