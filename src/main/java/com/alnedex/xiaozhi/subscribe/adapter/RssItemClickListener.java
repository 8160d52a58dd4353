/*
 * Opens the RSS detail screen for a tapped RssAdapter row. It uses the RssInfo tagged under the
 * rss_list_item layout id and the adapter's context, and ignores untagged views.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class RssItemClickListener implements View.OnClickListener {
	final RssAdapter adapter;

	RssItemClickListener(RssAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Object objTag = view.getTag(R.layout.rss_list_item);
		if(objTag instanceof RssInfo) {
			RssInfo rss = (RssInfo)objTag;

            SubscribeNavigator.openRssDetail(adapter.context, rss);
		}
	}
}
