package com.alnedex.xiaozhi.xiaobao;

import android.view.View;

/**
 * 点"加载更多": 取最后一条之前的小报
 */
class FootClickListener implements View.OnClickListener {

	final XbTopicHomePageActivity activity;

	FootClickListener(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		XbTopicHomePageActivity.requestDetailsFor(activity, 0);
	}
}
