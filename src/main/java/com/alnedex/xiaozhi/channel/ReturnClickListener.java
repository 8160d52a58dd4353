package com.alnedex.xiaozhi.channel;

import android.view.View;

/**
 * 频道管理的返回: 把排好的频道和删掉的频道交回
 */
class ReturnClickListener implements View.OnClickListener {

	final ChannelManagerActivity activity;

	ReturnClickListener(ChannelManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The listener holds no state; each tap calls returnResult.
		activity.returnResult();
	}
}
