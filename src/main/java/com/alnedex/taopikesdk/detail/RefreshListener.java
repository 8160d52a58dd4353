/*
 * Connects the XListView gestures to DetailActivity. Pull-down logs topic_detail_load_all_comment
 * and calls refresh, and load-more calls loadComments.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.widget.xlistview.XListView;

class RefreshListener implements XListView.IXListViewListener {

	private final DetailActivity activity;

	RefreshListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		AnalyticsHelper.onEvent(activity,
				"topic_detail_load_all_comment");
		activity.refresh();
	}

	@Override
	public void onLoadMore() {
		activity.loadComments();
	}

}
