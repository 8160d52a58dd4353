/*
 * Binds the downloaded subscribed items into RSSRecommendMineFragment by appending them to
 * rssInfos. It then switches between the list and its empty view and reveals the list 100 ms later
 * through ShowViewRunnable.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

import java.util.List;

/**
 * 订阅加载回调
 */
class MineSubscriptionCallback extends DownloadCallback {

    final RSSRecommendMineFragment fragment;

    MineSubscriptionCallback(RSSRecommendMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        bindRssInfos((List<RssInfo>) data);                 // 绑定刷新
    }

    public void bindRssInfos(List<RssInfo> data) {
        // Skips all view work when the fragment is detached or its activity is finishing.
        if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        if (data != null && data.size() > 0) {
            fragment.rssInfos.addAll(data);
            fragment.adapter.notifyDataSetChanged(); // 更新

            ConnectivityObservers.unregister(fragment.subsObserver);
            // A load of more than ten items ends paging: pull-up loading is turned off and the
            // footer shows the load-over text.
            if( data.size() > 10 ) {
                fragment.listView.ensureFooterView();
                fragment.listView.setPullUpEnabled(false);
                fragment.listView.setAutoPullUpEnabled(false);
                fragment.listView.setFootViewText( fragment.getResources().getString(R.string.load_over) );
            }
        }

        // Emptiness is judged on the whole rssInfos list rather than this batch, so an empty
        // response after earlier data still removes the empty view.
        if( fragment.rssInfos.size() > 0 ) {
            fragment.listView.removeEmptyView();
        } else {
            fragment.listView.applyEmptyViewHeight();
        }

        fragment.listView.finishPullDownLoading();
        fragment.handler.postDelayed(new ShowViewRunnable(this), 100 );
    }

    @Override
    public void onFailure(String error) {
        if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        fragment.listView.finishPullDownLoading();
    }
}
