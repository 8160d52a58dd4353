package com.alnedex.xiaozhi.discover.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 搜索框输入变化: 清空时收起提示; 有新的输入时取提示词并显示联想页。与当前关键字相同(搜索时填入的)不算新的输入。
 */
class SearchTextWatcher implements TextWatcher {

	final SearchNewActivity activity;

	SearchTextWatcher(SearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		// Text equal to the keyword, such as the text a search fills in, is not new input and
		// reloads nothing.
		if (text.equals(SearchNewActivity.getKeyword(activity))) {
			return;
		}
		// The keyword is set before hints load, because AutoWordsCallback matches replies against
		// it.
		SearchNewActivity.setKeyword(activity, text);
		// Emptied input only hides the panel.
		if (text.length() == 0) {
			SearchNewActivity.getSearchPanel(activity).dismiss();
			return;
		}
		activity.loadAutoWords();
		activity.showSuggestFragment(System.currentTimeMillis());
	}
}
