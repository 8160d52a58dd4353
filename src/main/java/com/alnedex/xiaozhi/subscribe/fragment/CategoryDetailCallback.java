/*
 * Receives the downloaded category detail list for RSSCategoryDetailsFragment and appends it to
 * the fragment's rssList. It then updates the list footer and the loading state, and stops the
 * fragment's connectivity observer once data has arrived.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssInfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.subscribe.util.ConnectivityObservers;

import java.util.List;

/**
 * 详情加载回调
 */
class CategoryDetailCallback extends DownloadCallback {

    final RSSCategoryDetailsFragment fragment;

    CategoryDetailCallback(RSSCategoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        bindDetails((List<RssInfo>) data);                 // 绑定刷新
    }

    public void bindDetails(List<RssInfo> data) {
        // Returns without touching views when the fragment is detached or its activity is
        // finishing, because the download can finish after the user has left.
        if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        // 加载完成
        if (data != null && data.size() > 0) {
            fragment.rssList.addAll(data);
            fragment.adapter.notifyDataSetChanged();

            // More than ten items makes the list show a load-over footer, with pull-up loading
            // turned off.
            if( data.size() > 10 ) {
                fragment.listView.ensureFooterView();
                fragment.listView.setPullUpEnabled(false);
                fragment.listView.setAutoPullUpEnabled(false);
                fragment.listView.setFootViewText( fragment.getResources().getString(R.string.load_over) );
            }

            // After a non-empty load the observer no longer needs to trigger a reload on
            // reconnect.
            ConnectivityObservers.unregister(fragment.subscribeObserver);
        }

        fragment.listView.finishPullDownLoading();
        // ShowDetailListRunnable makes the list visible 100 ms later.
        fragment.handler.postDelayed( new ShowDetailListRunnable(this), 100 );

        fragment.loadingLayout.stopLoading(); // 隐藏
    }

    @Override
    public void onFailure(String error) {
        if (fragment.getContext() == null || fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;

        fragment.listView.finishPullDownLoading();
        fragment.loadingLayout.stopLoading();
    }
}
