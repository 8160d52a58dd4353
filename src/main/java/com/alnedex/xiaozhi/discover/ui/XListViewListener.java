package com.alnedex.xiaozhi.discover.ui;

import com.alnedex.core.widget.xlistview.XListView;

/**
 * 小报页列表的下拉刷新和上拉加载, 即 XListView 的刷新、加载回调
 */
interface XListViewListener extends XListView.IXListViewListener {

	void onPullDownRefresh();

	void onPullUpLoadMore();

	/**
	 * These defaults route the XListView callbacks to the two named methods, which are all an
	 * implementer provides.
	 */
	@Override
	default void onRefresh() {
		onPullDownRefresh();
	}

	@Override
	default void onLoadMore() {
		onPullUpLoadMore();
	}
}
