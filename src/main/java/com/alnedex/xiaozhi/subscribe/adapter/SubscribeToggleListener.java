/*
 * Handles taps on an RssAdapter subscribe icon. The icon's plain tag must be the Integer row
 * position, which is checked against the current list. The item then goes to
 * SourceManager.synToServer with true when isSubs is 0 and false otherwise.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.SourceManager;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.fragment.RSSRecommendMineFragment;

class SubscribeToggleListener implements View.OnClickListener {
	final RssAdapter adapter;

	SubscribeToggleListener(RssAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Object objTag = view.getTag();
		int index = (int)objTag;
		if(index >= 0 && index < adapter.rssList.size()) {
			RssInfo rssInfo = adapter.rssList.get(index);
			SourceManager.getInstance(adapter.context, RSSRecommendMineFragment.class.getName()).synToServer(rssInfo, rssInfo.isSubs == 0);
		}
	}
}
