package com.alnedex.xiaozhi.search.fragment;

import android.os.Bundle;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.xiaozhi.search.ui.OnLabelClickListener;

/**
 * Sends the chosen hot tag as action 3, logs an analytics event, and then posts refreshTask.
 */
class HotTagSelectListener implements OnLabelClickListener {
	final SearchHistoryHotTagFragment fragment;

	HotTagSelectListener(SearchHistoryHotTagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLabelClick(String tag) {
		if (fragment.callback != null) {
			Bundle data = new Bundle();
			data.putString("data", tag);
			fragment.callback.onResult(3, data);
		}
		// 关键词搜索
		AnalyticsHelper.onEvent(fragment.getActivity(),
				"discovery_search_keyword");

		fragment.handler.post(fragment.refreshTask);
	}
}
