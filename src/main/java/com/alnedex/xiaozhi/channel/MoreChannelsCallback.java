package com.alnedex.xiaozhi.channel;

/**
 * 在"更多"里点了一个频道: 记下它在频道里的位置(前五个在圆圈上), 保存后回首页
 */
class MoreChannelsCallback {

	/** 圆圈上显示的频道个数, 其后的在"更多"里 */
	private static final int SHOWN_ON_RING = 5;

	final ChannelShowActivity activity;

	MoreChannelsCallback(ChannelShowActivity activity) {
		this.activity = activity;
	}

	void onChannelSelected(int position) {
		// Dialog position 0 is channel index 5; for example, position 2 selects index 7.
		ChannelShowActivity.setSelectedIndex(activity, SHOWN_ON_RING + position);
		activity.saveAndGoHome();
	}
}
