package com.alnedex.xiaozhi.search.fragment;

import android.view.View;

import com.alnedex.xiaozhi.discover.util.SearchHistory;

import java.util.List;

/**
 * Reloads the three most recent history entries and hides the section when there are none.
 */
class HistoryLoadRunnable implements Runnable {
	final SearchHistoryHotTagFragment fragment;

	HistoryLoadRunnable(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<String> historyList = SearchHistory.load(
				fragment.getActivity(), 3);

		fragment.historyList.clear();
		fragment.historyList.addAll(historyList);
		fragment.historyAdapter.notifyDataSetChanged();

		fragment.historyLayout
				.setVisibility((fragment.historyList != null && fragment.historyList
						.size() > 0) ? View.VISIBLE : View.GONE);
	}
}
