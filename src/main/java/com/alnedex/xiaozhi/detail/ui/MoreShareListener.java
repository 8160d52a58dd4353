package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.xiaozhi.detail.ui.view.SharePanel;
import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;

/**
 * "Share" in the older web detail page's more dialog: the share panel, whose chosen channel
 * shares the news item.
 */
class MoreShareListener implements View.OnClickListener, ShareSelectListener {
	private final NewsDetailWebView activity;

	MoreShareListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new SharePanel(activity, this).show().show();
	}

	@Override
	public void onShareSelected(int type) {
		// type is handed on as the ShareHelper channel, the same number the share grid's position
		// is used as.
		ShareItemClickListener.share(activity, type);
	}
}
