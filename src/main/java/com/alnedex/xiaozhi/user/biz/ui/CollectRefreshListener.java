/*
 * Connects the favorites list's pull gestures to loading: pull-down refresh does nothing, and
 * load-more requests the next page through loadFavorites.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import com.alnedex.core.widget.xlistview.XListView.IXListViewListener;

class CollectRefreshListener implements IXListViewListener
{
    final UserCollectActivity activity;

    CollectRefreshListener(UserCollectActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRefresh()
    {
    }

    @Override
    public void onLoadMore()
    {
        activity.loadFavorites();
    }
}
