package com.alnedex.xiaozhi.xiaobao;

/**
 * 话题框关闭时记下输入到一半的话题
 */
class TopicDialogCallback implements EditDialogHelper.DialogCallback {

	final XiaobaoEditActivity activity;

	TopicDialogCallback(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(String text) {
		XiaobaoEditActivity.setTopicInput(activity, text);
	}
}
