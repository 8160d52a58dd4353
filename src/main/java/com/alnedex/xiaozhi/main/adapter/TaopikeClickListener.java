/*
 * Opens the ActivityLauncher detail screen for the stored news id, passed as its decimal string.
 * Any exception from the launch is logged through the host adapter instead of propagating.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.view.View;

import com.alnedex.taopikesdk.helper.ActivityLauncher;

class TaopikeClickListener implements View.OnClickListener {

    final FlowNewsAdapter host;
    final long newsId;

    TaopikeClickListener(FlowNewsAdapter host, long newsId) {
        this.host = host;
        this.newsId = newsId;
    }

    @Override
    public void onClick(View v) {
        try {
            ActivityLauncher.startDetail(host.activity, String.valueOf(newsId));
        } catch (Exception e) {
            host.log.e(e.toString());
        }
    }
}
