/*
 * Callback that FaceTopicRelativeLayout calls after each tap on its emoji menu button.
 */
package com.alnedex.libemojicon;

public interface EmojiMenuListener {

	/**
	 * 用户点击 表情的回调
	 */
	void onMenuClicked();
}
