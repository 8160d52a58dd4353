package com.alnedex.xiaozhi.discover.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 键盘上的"搜索": 搜框里的文字
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchNewActivity activity;

	SearchEditorActionListener(SearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other actions return false and are left to the editor.
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		String text = SearchNewActivity.getSearchEditText(activity).getText().toString().trim();
		if (text.length() > 0) {
			activity.search(text);
		}
		// Blank input still consumes the action, but nothing is searched.
		return true;
	}
}
