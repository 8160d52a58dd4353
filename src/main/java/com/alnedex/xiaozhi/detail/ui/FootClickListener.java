package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.xiaozhi.common.ShareHelper;

/**
 * "More comments" under an older web detail page opens all of the news item's comments.
 */
class FootClickListener implements View.OnClickListener {
	private final NewsDetailWebView activity;

	FootClickListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Opens the list for the news item this screen shows, not for a recommended one.
		ShareHelper.openCommentList(activity, NewsDetailWebView.getNewsInfo(activity), false);
	}
}
