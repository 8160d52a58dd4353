package com.alnedex.xiaozhi.xiaobao;

import android.view.View;

import com.alnedex.core.utils.NetWorkUtil;

/**
 * 点"重试": 有网时显示加载中并重新做第一次加载
 */
class RetryClickListener2 implements View.OnClickListener {

	final XbTopicHomePageActivity activity;

	RetryClickListener2(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!NetWorkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			return;
		}
		XbTopicHomePageActivity.getRetryText(activity).setVisibility(View.GONE);
		XbTopicHomePageActivity.getLoadingIcon(activity).setVisibility(View.VISIBLE);
		XbTopicHomePageActivity.getLoadingAnimation(activity).start();
		XbTopicHomePageActivity.requestDetailsFor(activity, 1);
	}
}
