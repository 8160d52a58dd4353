/*
 * Routes pull-to-refresh to FansActivity.loadData(false), which restarts at page 1, and load-more
 * to loadData(true), which requests the current page.
 */
package com.alnedex.taopikesdk.myself;

import com.alnedex.core.widget.xlistview.XListView;

class FansRefreshListener implements XListView.IXListViewListener {

    final FansActivity activity;

    FansRefreshListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadData(false);
    }

    @Override
    public void onLoadMore() {
        activity.loadData(true);
    }
}
