package com.alnedex.xiaozhi.channel.adapter;

import android.view.View;

/**
 * 频道右上角的删除标记
 */
class DeleteClickListener implements View.OnClickListener {

	final ChannelAdapter adapter;
	final int position;

	DeleteClickListener(ChannelAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position is the row's index when it was last bound.
		adapter.delete(position);
	}
}
