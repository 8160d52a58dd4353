package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.xiaozhi.common.ShareHelper;

import java.util.ArrayList;

/**
 * Share grid under an older web detail page: the cell's position is the share channel.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private final NewsDetailWebView activity;

	ShareItemClickListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is the channel, so the adapter's order must match ShareHelper's
		// numbering.
		share(activity, position);
	}

	/** Shares the page's news item (title, summary, address) through the given channel. */
	static void share(NewsDetailWebView activity, int channel) {
		FlowNewsinfo info = NewsDetailWebView.getNewsInfo(activity);
		// The address is the screen's URL, not the item's, and an empty list is passed for images.
		ShareHelper.shareContentWithId(activity, channel, info.title, info.desc, NewsDetailWebView.getUrl(activity),
				new ArrayList<String>(), info.id);
	}
}
