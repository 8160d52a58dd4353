/*
 * Handles clicks on the RSS tab. The first click after TabCheckedListener selects tab 2 only
 * clears pendingRssReset. Later clicks refresh rssFragment when it exists.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;

class RssTabClickListener implements View.OnClickListener {

    final MainHomeActivity host;

    RssTabClickListener(MainHomeActivity hst) {
        host = hst;
    }

    @Override
    public void onClick(View v) {
        if (host.pendingRssReset) {
            host.log.i("MainHomeActivity D: It is changed to toppage just !");
            host.pendingRssReset = false;
        } else {
            host.log.i("MainHomeActivity E: RSS reflesh !");
            if (host.rssFragment != null) {
                host.rssFragment.refresh();
            }
        }
    }
}
