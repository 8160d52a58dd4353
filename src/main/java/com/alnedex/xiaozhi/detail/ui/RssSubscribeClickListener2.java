/*
 * Opens the RSS source's detail page through SubscribeNavigator when the share bar set up in
 * DetailViewBinder.showRss is tapped. A null RssInfo makes the tap do nothing.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.subscribe.util.SubscribeNavigator;

class RssSubscribeClickListener2 implements View.OnClickListener
{
    final DetailViewBinder outer;
    final RssInfo info;

    RssSubscribeClickListener2(DetailViewBinder outer, RssInfo info)
    {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        // 跳转RSS详情
        if (info != null)
        {
            SubscribeNavigator.openRssDetail(outer.activity, info);
        }
    }
}
