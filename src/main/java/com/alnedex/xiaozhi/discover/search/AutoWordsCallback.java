package com.alnedex.xiaozhi.discover.search;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.model.AutoWords;

/**
 * 提示词: 仍是当前输入的才放进提示面板, 没有提示词时收起面板
 */
class AutoWordsCallback extends DownloadCallback<AutoWords> {

	final SearchNewActivity activity;

	AutoWordsCallback(SearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(AutoWords words) {
		// A reply is dropped unless its word still equals the current keyword, so a slow reply
		// cannot overwrite the hints for newer input.
		if (activity.isFinishing() || words == null || words.word == null
				|| !words.word.equals(SearchNewActivity.getKeyword(activity))) {
			return;
		}
		// An empty hint list hides the panel instead of showing it blank.
		if (words.data == null || words.data.isEmpty()) {
			SearchNewActivity.getSearchPanel(activity).dismiss();
		} else {
			SearchNewActivity.getSearchPanel(activity).setWords(words.data);
		}
	}

	@Override
	public void onFailure(String info) {
		SearchNewActivity.getLog(activity).i("auto words fail: " + info);
	}
}
