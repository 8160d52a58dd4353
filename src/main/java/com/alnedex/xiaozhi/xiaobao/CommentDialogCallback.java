package com.alnedex.xiaozhi.xiaobao;

/**
 * 弹幕输入框关闭后, 弹幕没有被关掉就接着播放
 */
class CommentDialogCallback implements EditDialogHelper.DialogCallback {

	final XiaobaoDetailActivity activity;

	CommentDialogCallback(XiaobaoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(String text) {
		// This runs whenever the dialog closes, whether or not anything was sent. The text is
		// ignored.
		XiaobaoDetailActivity.resumeDanmuFor(activity);
	}
}
