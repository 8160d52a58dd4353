package com.alnedex.xiaozhi.xiaobao;

import com.alnedex.xiaozhi.R;

/**
 * 第一次发小报时的引导遮罩(点图片说明可以编辑)
 */
class EditMaskTask implements Runnable {

	final XiaobaoEditActivity activity;

	EditMaskTask(XiaobaoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DetailMaskTask.showMask(activity, "key_show_xb_edit_mask", R.string.xiaobao_edit_mask_hint);
	}
}
