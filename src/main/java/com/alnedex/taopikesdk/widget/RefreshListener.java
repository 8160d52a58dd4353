/*
 * Forwards XListView refresh and load-more events to the CustomListView's userListener,
 * re-enabling pull-load before every refresh.
 */
package com.alnedex.taopikesdk.widget;

import com.alnedex.core.widget.xlistview.XListView;

class RefreshListener implements XListView.IXListViewListener {
	final CustomListView listView;

	RefreshListener(CustomListView customListView) {
		listView = customListView;
	}

	@Override
	public void onRefresh() {
		listView.setPullLoadEnable(true);
		listView.userListener.onRefresh();
	}

	@Override
	public void onLoadMore() {
		listView.userListener.onLoadMore();
	}
}
