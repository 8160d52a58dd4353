package com.alnedex.xiaozhi.discover.search;

import com.alnedex.se.callback.DownloadCallback;

import java.util.List;

/**
 * 热搜词交给热词页
 */
class HotLabelCallback extends DownloadCallback<List<String>> {

	final SearchNewActivity activity;

	HotLabelCallback(SearchNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<String> labels) {
		// A null list is ignored, and nothing is set while there is no hot page.
		if (labels != null && SearchNewActivity.getHotFragment(activity) != null) {
			SearchNewActivity.getHotFragment(activity).setLabels(labels);
		}
	}

	@Override
	public void onFailure(String info) {
		SearchNewActivity.getActivityLog(activity).i("hot labels fail: " + info);
	}
}
