package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.widget.PictureBrowse;

/**
 * 点图片说明时打开文字编辑框, 带上当前的说明
 */
class ImageDescEditListener implements PictureBrowse.OnImageDesEditListener {

	final XiaobaoEditActivity activity;

	ImageDescEditListener(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageDesEdit(int index, String desc) {
		XiaobaoEditActivity.showContentDialogFor(activity, desc);
	}
}
