/*
 * Reloads the search history from storage into the fragment's history list and refreshes its
 * adapter. The history container is shown only when at least one entry came back.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;

import com.alnedex.xiaozhi.discover.util.SearchHistory;

import java.util.List;

class HistoryLoadRunnable implements Runnable {
	final SearchHistoryHotTagFragment fragment;

	HistoryLoadRunnable(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<String> historyList = SearchHistory.load(
				fragment.getActivity(), 3);

		fragment.history.clear();
		fragment.history.addAll(historyList);
		fragment.adapter.notifyDataSetChanged();

		fragment.container
				.setVisibility((fragment.history != null && fragment.history
						.size() > 0) ? View.VISIBLE : View.GONE);
	}
}
