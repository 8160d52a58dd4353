package com.alnedex.xiaozhi.xiaobao.widget;

import android.os.Handler;
import android.os.Message;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.xiaobao.XiaobaoDetail;
import com.alnedex.xiaozhi.xiaobao.DetailPopup;

/**
 * Set on the detail that is handed out for sharing; the sharer reports a finished share here and
 * the item counts it on its share button.
 */
class ShareHandler extends Handler {

	final XiaobaoListItem item;

	ShareHandler(XiaobaoListItem item) {
		this.item = item;
	}

	@Override
	public void handleMessage(Message msg) {
		XiaobaoDetail detail = XiaobaoListItem.getDetail(item);
		if (msg.what != DetailPopup.MSG_SHARED || detail == null) {
			return;
		}
		// A negative count is treated as 0: -1 becomes 1 and 7 becomes 8.
		detail.share = Math.max(detail.share, 0) + 1;
		XiaobaoListItem.getShareButton(item).setText(StringUtils.getNum(detail.share));
	}
}
