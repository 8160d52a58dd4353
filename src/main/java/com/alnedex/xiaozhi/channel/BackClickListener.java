package com.alnedex.xiaozhi.channel;

import android.view.View;

/**
 * 返回首页: 先保存频道
 */
class BackClickListener implements View.OnClickListener {

	final ChannelShowActivity activity;

	BackClickListener(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// MoreChannelsCallback makes this same call after a channel is picked.
		activity.saveAndGoHome();
	}
}
