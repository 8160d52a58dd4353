package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;

/**
 * Subscription feed, a further page: its items are appended; a failure with nothing shown leaves the tap-to-retry text.
 */
class LoadMoreFlowsCallback extends DownloadCallback<FlowNews> {
    private final XzSubscribeFragment fragment;

    LoadMoreFlowsCallback(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FlowNews flowNews) {
        fragment.finishLoad();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (flowNews == null || flowNews.newsBlocks == null) {
            onFailure("no news");
            return;
        }
        XzSubscribeFragment.callAppendNews(fragment, flowNews.newsBlocks, false);
    }

    @Override
    public void onFailure(String msg) {
        fragment.finishLoad();
        XzSubscribeFragment.getLog(fragment).e("subscription feed: " + msg);
        if (fragment.getActivity() != null && XzSubscribeFragment.getNewsList(fragment).isEmpty()) {
            XzSubscribeFragment.getLoadingImage(fragment).setVisibility(View.GONE);
            XzSubscribeFragment.getStatusText(fragment).setVisibility(View.VISIBLE);
        }
    }
}
