package com.alnedex.xiaozhi.channel;

import android.view.View;

/**
 * 点提示文字重新加载全部频道
 */
class RetryClickListener implements View.OnClickListener {

	final ChannelShowActivity activity;

	RetryClickListener(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each tap starts a new load of all channels.
		ChannelShowActivity.reloadInterests(activity);
	}
}
