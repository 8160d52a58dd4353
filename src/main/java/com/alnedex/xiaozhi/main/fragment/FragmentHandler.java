package com.alnedex.xiaozhi.main.fragment;

import android.os.Handler;
import android.os.Message;

import com.alnedex.se.model.xiaobao.XiaobaoDetail;

/**
 * Messages from the list items: 100 shares the detail in obj through the popup.
 */
class FragmentHandler extends Handler {

	final XzTabloidFragment fragment;

	FragmentHandler(XzTabloidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other codes, or a 100 whose obj isn't a detail, are ignored rather than failing a cast.
		if (msg.what == 100 && msg.obj instanceof XiaobaoDetail) {
			XzTabloidFragment.showPopup(fragment, (XiaobaoDetail) msg.obj);
		}
	}
}
