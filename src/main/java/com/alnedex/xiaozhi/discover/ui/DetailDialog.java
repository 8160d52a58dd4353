package com.alnedex.xiaozhi.discover.ui;

import android.content.Context;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.xiaobao.DetailPopup;

/**
 * 发现页小报的分享菜单(即小报的"更多"菜单)
 */
class DetailDialog extends DetailPopup {

	/**
	 * manage is passed unchanged to DetailPopup.
	 */
	DetailDialog(Context context, XiaobaoDetail detail, boolean manage) {
		super(context, detail, manage);
	}
}
