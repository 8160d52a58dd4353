package com.alnedex.xiaozhi.discover.search;

/**
 * 点了提示面板里的词: 搜这个词
 */
class SearchPanelListener implements SearchPanel.OnWordClickListener {

	final SearchNewActivity activity;

	SearchPanelListener(SearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWordClick(String word) {
		// The word is searched exactly as the panel lists it.
		activity.search(word);
	}
}
