package com.alnedex.xiaozhi.subscribe.widget;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ends a pull-down (and a running pull-up): header back to normal and collapsed, the refresh time
 * saved, then the listener applies the loaded data.
 */
class DelayedHideTask implements Runnable {
    final PullListView listView;

    DelayedHideTask(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // Both flags are cleared first, so a new pull can start right away.
        listView.pullDownLoading = false;
        listView.pullUpLoading = false;
        if (listView.headerView != null) {
            listView.headerView.setState(PullListViewHeader.STATE_NORMAL);
            // Month, day, hour and minute only, e.g. 03-15 09:42; the header shows it and the list
            // keeps it.
            String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
            listView.headerView.setHeadTime(time);
            listView.setUpdateTime(time);
        }
        if (listView.footerView != null) {
            listView.footerView.setState(PullListViewFooter.STATE_NORMAL);
        }
        // The header is collapsed before onRetry, so the data is applied once it is closed.
        listView.recoverHeader();
        listView.hideProgressView();
        if (listView.pullEventListener != null) {
            listView.pullEventListener.onRetry();
        }
    }
}
