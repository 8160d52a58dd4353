/*
 * Routes the list's pull-to-refresh to MessageActivity.loadData(false), which restarts at page 1,
 * and load-more to loadData(true), which requests the current page.
 */
package com.alnedex.taopikesdk.myself;

import com.alnedex.core.widget.xlistview.XListView;

class MessageRefreshListener implements XListView.IXListViewListener {

    final MessageActivity activity;

    MessageRefreshListener(MessageActivity activity) {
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
