/*
 * Opens the RSS detail screen when a banner page is tapped. It uses the RssInfo that
 * BannerPagerAdapter.getView stored under the rss_list_item layout id, along with the adapter's
 * activity.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class BannerClickListener implements View.OnClickListener {
	final BannerPagerAdapter	adapter;

	BannerClickListener(BannerPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Object objTag = view.getTag(R.layout.rss_list_item);
		if(objTag instanceof RssInfo) {
			RssInfo rssInfo = (RssInfo)objTag;

			SubscribeNavigator.openRssDetail(adapter.activity, rssInfo);
		}
	}
}
