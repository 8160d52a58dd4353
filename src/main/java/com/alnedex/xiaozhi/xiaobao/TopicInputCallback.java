package com.alnedex.xiaozhi.xiaobao;

/**
 * 确定的话题记在要发的小报上并显示为 #话题#
 */
class TopicInputCallback implements EditDialogHelper.InputCallback {

	final XiaobaoEditActivity activity;

	TopicInputCallback(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInput(String text) {
		XiaobaoEditActivity.getDetail(activity).topic = text;
		XiaobaoEditActivity.getTopicView(activity).setText("#" + text + "#");
		XiaobaoEditActivity.setTopicInput(activity, text);
	}
}
