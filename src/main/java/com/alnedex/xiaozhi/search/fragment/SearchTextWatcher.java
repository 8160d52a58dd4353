/*
 * Schedules fragment.pendingSearch whenever the search text changes. Any earlier pending post is
 * cancelled first, so at most one stays queued.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchTextWatcher implements TextWatcher {
	final SearchFragment fragment;

	SearchTextWatcher(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String key = s.toString().trim();
		// A change whose trimmed text equals fragment.keyword schedules nothing. For example,
		// adding a trailing space to "cat" still trims to "cat", so no search is scheduled.
		// Clearing the field always schedules one.
		if ((key.length() > 0 && !fragment.keyword.equals(s.toString().trim()))
				|| key.length() == 0) {
			fragment.handler.removeCallbacks(fragment.pendingSearch);
			// debounce typing; an emptied field is handled at once
			fragment.handler.postDelayed(fragment.pendingSearch,
					(key.length() > 0) ? 500L : 0L);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		Log.v("BBB", "key:" + s);
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.v("CCC", "key:" + s.toString());
	}
}
