/*
 * Applies an RSS search result that RssSearchCallback stored in pageStatus and rssList. A
 * non-empty list is appended and advances the fragment's page. An empty one for page 2 switches
 * off pulling up for more. In every case the list is shown and loading stops.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

import java.util.ArrayList;

final class RssResultRunnable implements Runnable {
	final SearchRssFragment fragment;
	
	public int pageStatus;
	public ArrayList<RssInfo> rssList;

	RssResultRunnable(SearchRssFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (rssList != null && rssList.size() > 0) {
			fragment.page += 1;
			fragment.rssList.addAll(rssList);
			fragment.rssAdapter.notifyDataSetChanged();
			// RssLoadObserver only loads while the list is empty, so it is unregistered once rows
			// exist.
			if (fragment.rssList.size() > 0)
				ConnectivityObservers.unregister(fragment.subscribeObserver);
			fragment.pullListView.ensureFooterView();
		} else if (pageStatus == 2) {
			fragment.pullListView.setPullUpEnabled(false);
			fragment.pullListView.setAutoPullUpEnabled(false);
			fragment.pullListView.setFootViewText(fragment.getResources()
					.getString(R.string.search_no_more_rss_result));
		}

		fragment.pullListView.setVisibility(View.VISIBLE);
		fragment.loadingLayout.stopLoading();
	}
}
