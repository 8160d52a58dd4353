/*
 * Click handler that passes its RssInfo to the activity's detailLoader.syncRss when a loader
 * exists; unlike RssSubscribeClickListener, it does not check the RssInfo for null first.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;

class RssInfoClickListener implements View.OnClickListener {
    final RssInfo rssInfo;
    final WebViewDetailViewBinder owner;

    RssInfoClickListener(WebViewDetailViewBinder owner, RssInfo rssInfo) {
        this.owner = owner;
        this.rssInfo = rssInfo;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.activity.detailLoader != null) {
            this.owner.activity.detailLoader.syncRss(this.rssInfo);
        }
    }
}
