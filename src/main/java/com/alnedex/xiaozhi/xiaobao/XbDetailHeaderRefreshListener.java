package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.detail.ui.view.LoadMoreListener;
import com.alnedex.xiaozhi.detail.ui.view.PullToRefreshView;

/**
 * 下拉: 评论从第一页重新取
 */
class XbDetailHeaderRefreshListener implements LoadMoreListener {

	final XbDetailActivity activity;

	XbDetailHeaderRefreshListener(XbDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(PullToRefreshView view) {
		// Clearing before the request keeps page 1 from being shown after the old pages.
		activity.page = 1;
		activity.barrageList.clear();
		activity.commentAdapter.notifyDataSetChanged();
		activity.loadComments(activity.page);
	}
}
