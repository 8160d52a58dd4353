package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;

/**
 * Subscription feed, a refresh: the feed is replaced by the newest items (LoadMoreFlowsCallback:
 * appended); a failure with nothing shown leaves the tap-to-retry text.
 */
class RefreshFlowsCallback extends DownloadCallback<FlowNews> {
    private final XzSubscribeFragment fragment;
    private final boolean firstLoad;

    RefreshFlowsCallback(XzSubscribeFragment fragment) {
        this(fragment, true);
    }

    RefreshFlowsCallback(XzSubscribeFragment fragment, boolean firstLoad) {
        this.fragment = fragment;
        this.firstLoad = firstLoad;
    }

    @Override
    public void onSuccess(FlowNews flowNews) {
        // Called before the page check, so the loading state ends even after the page is gone.
        fragment.finishLoad();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // A missing body or block list is handled as a failure, so an empty page still gets the
        // retry text.
        if (flowNews == null || flowNews.newsBlocks == null) {
            onFailure("no news");
            return;
        }
        // firstLoad true replaces the feed with these blocks. False appends them.
        XzSubscribeFragment.callAppendNews(fragment, flowNews.newsBlocks, firstLoad);
    }

    @Override
    public void onFailure(String msg) {
        fragment.finishLoad();
        XzSubscribeFragment.getLog(fragment).e("subscription feed: " + msg);
        // With items already shown, a failure keeps them and shows no retry text.
        if (fragment.getActivity() != null && XzSubscribeFragment.getNewsList(fragment).isEmpty()) {
            XzSubscribeFragment.getLoadingImage(fragment).setVisibility(View.GONE);
            XzSubscribeFragment.getStatusText(fragment).setVisibility(View.VISIBLE);
        }
    }
}
