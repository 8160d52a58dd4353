/*
 * When run, reports the search field's trimmed text to the fragment's callback. A non-empty key is
 * sent as action 2 under "data"; an empty field is sent as action 12 with no bundle.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;
import android.util.Log;

class SearchRunnable implements Runnable {
	final SearchFragment fragment;

	SearchRunnable(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String key = fragment.searchInput.getText().toString().trim();
		Log.v("searchRunnable", "key:" + key);
		if (fragment.callback != null) {
			if (key.length() > 0) {
				Bundle data = new Bundle();
				data.putString("data", key);
				fragment.callback.onResult(2,
						data);
			} else {
				fragment.callback.onResult(12,
						null);
			}
		}
	}
}
