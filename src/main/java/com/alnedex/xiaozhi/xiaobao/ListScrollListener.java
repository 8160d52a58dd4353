package com.alnedex.xiaozhi.xiaobao;

import android.widget.AbsListView;

/**
 * 话题页滚动时按头部滚走的程度淡入标题栏(第一项滚走后为不透明)
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final XbTopicHomePageActivity activity;

	ListScrollListener(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (XbTopicHomePageActivity.getListView(activity).headerView != null) {
			XbTopicHomePageActivity.refreshTitleAlpha(activity, firstVisibleItem);
		}
	}
}
