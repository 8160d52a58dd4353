/*
 * Opens the RSS detail for the source of a tapped news row. It reads the FlowNewsinfo tagged on
 * the row content layout and builds a new RssInfo holding only the source id, name and icon URL,
 * with the icon URL stored in url.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class SourceClickListener implements View.OnClickListener {
	final FlowNewsAdapter	adapter;

	SourceClickListener(FlowNewsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Object objTag = view.getTag(R.id.rowContentLayout);
		if(objTag instanceof FlowNewsinfo) {
			FlowNewsinfo n = (FlowNewsinfo)objTag;
			RssInfo rss = new RssInfo();
			rss.id = n.rssid;
			rss.name = n.rssName;
			rss.url = n.rssIconUrl;

			SubscribeNavigator.openRssDetail(adapter.context, rss);
		}
	}
}
