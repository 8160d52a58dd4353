package com.alnedex.xiaozhi.xiaobao;

/**
 * 确定的文字成为当前图片的说明(与原说明相同时不变)
 */
class ContentInputCallback implements EditDialogHelper.InputCallback {

	final XiaobaoEditActivity activity;
	/** 打开编辑框时图片原来的说明 */
	final String original;

	ContentInputCallback(XiaobaoEditActivity activity, String original) {
		this.activity = activity;
		this.original = original;
	}

	@Override
	public void onInput(String text) {
		// An unchanged text leaves the description alone, while a null original always counts as
		// changed. Text must not be null.
		if (!text.equals(original)) {
			XiaobaoEditActivity.getPictureBrowse(activity).setImageDesc(text);
		}
		// The draft is cleared whether or not the text changed.
		XiaobaoEditActivity.setContentText(activity, "");
	}
}
