/*
 * Handles taps on history rows. The word is read from fragment.history by raw position, so the
 * list must have no header rows. refreshTask is posted even when no callback is set, so every tap
 * triggers it.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Sends the tapped history word as action 3 and then posts refreshTask.
 */
class HotTagItemClickListener implements AdapterView.OnItemClickListener {
	final SearchHistoryHotTagFragment fragment;

	HotTagItemClickListener(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.callback != null) {
			Bundle data = new Bundle();
			data.putString("data", fragment.history.get(position));
			fragment.callback.onResult(3, data);
		}
		fragment.handler.post(fragment.refreshTask);
	}
}
