/*
 * Click handler that opens the subscription detail screen for its RssInfo through
 * SubscribeNavigator, using the owner's activity. A null RssInfo makes the click do nothing.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class RssSubscribeClickListener implements View.OnClickListener {
    final RssInfo rssInfo;
    final WebViewDetailViewBinder owner;

    RssSubscribeClickListener(WebViewDetailViewBinder owner, RssInfo rssInfo) {
        this.owner = owner;
        this.rssInfo = rssInfo;
    }

    @Override
    public void onClick(View v) {
        if (this.rssInfo != null) {
            SubscribeNavigator.openRssDetail(this.owner.activity, this.rssInfo);
        }
    }
}
