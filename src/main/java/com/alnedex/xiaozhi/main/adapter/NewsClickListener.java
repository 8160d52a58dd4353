/*
 * Opens the news detail screen for the banner item captured at bind time, using the host adapter's
 * activity to start it.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

class NewsClickListener implements View.OnClickListener {


    final NewsBannerAdapter host;
    final FlowNewsinfo newsinfo;

    NewsClickListener(NewsBannerAdapter host, FlowNewsinfo newsinfo) {
        this.host = host;
        this.newsinfo = newsinfo;
    }

    @Override
    public void onClick(View v) {
        StartOtherActivity.startNewsDetail(host.activity, newsinfo);
    }
    }
