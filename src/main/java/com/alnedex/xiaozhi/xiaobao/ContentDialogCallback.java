package com.alnedex.xiaozhi.xiaobao;

/**
 * 图片说明框关闭时记下输入到一半的文字, 下次打开接着编辑
 */
class ContentDialogCallback implements EditDialogHelper.DialogCallback {

	final XiaobaoEditActivity activity;

	ContentDialogCallback(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(String text) {
		// The draft stays on the activity until ContentInputCallback clears it.
		XiaobaoEditActivity.setContentText(activity, text);
	}
}
