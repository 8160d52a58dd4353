/*
 * Takes a downloaded suggestion set for the search fragment and, when it still matches what the
 * user has typed, replaces the fragment's suggestion list and refreshes its adapter.
 */
package com.alnedex.xiaozhi.search.fragment;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.model.AutoWords;

class AutoWordsCallback extends DownloadCallback {
	final SearchAssociateSearchFragment fragment;

	AutoWordsCallback(SearchAssociateSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(Object resultObj) {
		handleWords((AutoWords)resultObj);
	}

	public void handleWords(AutoWords word) {
		// A reply whose word differs from fragment.keyword is dropped, so a late answer for an
		// earlier keystroke cannot overwrite newer suggestions. A null or empty data list also
		// leaves the old suggestions on screen.
		if (fragment.getContext() != null && fragment.getActivity() != null
				&& !fragment.getActivity().isFinishing() && word != null && StringUtils.isNotEmpty(word.word) 
				&& word.word.equals(fragment.keyword) && word.data != null && word.data.size() > 0) {
			fragment.suggestions.clear();
			fragment.suggestions.addAll(word.data);
			fragment.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFailure(String sessionId) {
		if (fragment.getContext() != null && fragment.getActivity() != null
				&& fragment.getActivity().isFinishing()) {

		}

	}
}
