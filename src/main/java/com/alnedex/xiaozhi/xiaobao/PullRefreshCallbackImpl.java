package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.subscribe.widget.PullEventListener;

/**
 * 话题页列表的下拉(取更新的)和上拉(取更早的); 下拉头收起后刷新列表
 */
class PullRefreshCallbackImpl implements PullEventListener {

	final XbTopicHomePageActivity activity;

	PullRefreshCallbackImpl(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullUp() {
		XbTopicHomePageActivity.requestDetailsFor(activity, 0);
	}

	@Override
	public void onPullDown() {
		XbTopicHomePageActivity.requestDetailsFor(activity, 1);
	}

	@Override
	public void onRetry() {
		XbTopicHomePageActivity.getAdapter(activity).notifyDataSetChanged();
	}
}
