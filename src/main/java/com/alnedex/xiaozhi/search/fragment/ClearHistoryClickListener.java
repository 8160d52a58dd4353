/*
 * Clears stored search history by removing its preference entry and hiding the history container.
 * The fragment's in-memory history list and its adapter are left as they are.
 */
package com.alnedex.xiaozhi.search.fragment;

import android.view.View;

import com.alnedex.core.utils.SPUtils;

class ClearHistoryClickListener implements View.OnClickListener {
	final SearchHistoryHotTagFragment fragment;

	ClearHistoryClickListener(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SPUtils.remove(fragment.getContext(), "SP_SEARCH_HISTORY_KEY");
		fragment.container.setVisibility(View.GONE);
	}
}
