/*
 * On click, passes the details fragment's RssInfo to synToServer on the SourceManager registered
 * under RSSRecommendMineFragment's name, with true when isSubs is 0 and false otherwise. A null
 * RssInfo does nothing.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

import com.alnedex.se.SourceManager;

class SubscribeClickListener implements View.OnClickListener
{
    final RSSDetailsFragment fragment;
    SubscribeClickListener(RSSDetailsFragment fragment){ this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        if(fragment.rssInfo != null) {
            SourceManager.getInstance(fragment.getContext(), RSSRecommendMineFragment.class.getName()).synToServer(fragment.rssInfo, fragment.rssInfo.isSubs == 0);
        }
    }
}
