package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.detail.ui.view.PullToRefreshView;
import com.alnedex.xiaozhi.detail.ui.view.RefreshListener;

/**
 * 上拉: 取下一页评论
 */
class XbDetailFooterRefreshListener implements RefreshListener {

	final XbDetailActivity activity;

	XbDetailFooterRefreshListener(XbDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		// The page is raised before the request, so the request always asks for the page after the
		// last one shown.
		activity.page++;
		activity.loadComments(activity.page);
	}
}
