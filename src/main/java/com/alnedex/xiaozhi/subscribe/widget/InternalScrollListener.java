package com.alnedex.xiaozhi.subscribe.widget;

import android.widget.AbsListView;

/**
 * Keeps the item count for the pull-up check, starts the automatic load-more when the last item
 * shows, and passes every event on to the user's listener.
 */
class InternalScrollListener implements AbsListView.OnScrollListener {
    final PullListView listView;

    InternalScrollListener(PullListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept on every event, even when pull-up is off.
        listView.itemCount = totalItemCount;
        // Only a list with rows besides its headers and footer loads more by itself.
        if (listView.isAutoPullUpEnabled() && listView.isPullUpEnabled() && !listView.pullUpLoading
                && !listView.pullDownLoading && listView.footerView != null
                && totalItemCount > listView.getHeaderViewsCount() + listView.getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The flag is set first, so scroll events during the load do not fire onPullUp again.
            listView.pullUpLoading = true;
            listView.footerView.setState(PullListViewFooter.STATE_LOADING);
            if (listView.pullEventListener != null) {
                listView.pullEventListener.onPullUp();
            }
        }
        // The user's listener always gets the event, after the load check.
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
