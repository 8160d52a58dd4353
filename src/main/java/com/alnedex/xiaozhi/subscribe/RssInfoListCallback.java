package com.alnedex.xiaozhi.subscribe;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.xiaozhi.R;

/**
 * A page of the source's news: the first page (page has just moved on to 2) is put in front,
 * later pages are appended; a failure with nothing shown leaves the tap-to-retry view.
 */
class RssInfoListCallback extends DownloadCallback<FlowNews> {
    private final RssHomeActivity activity;

    RssInfoListCallback(RssHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowNews flowNews) {
        // The answer may arrive after the page is closed; its views are then left alone.
        if (activity.isFinishing()) {
            return;
        }
        activity.resetLoading();
        if (flowNews != null && flowNews.newsBlocks != null) {
            // page has already moved past the request, so 2 means this was the first page.
            activity.addFlowNews(flowNews, activity.page == 2);
        } else {
            // A missing body is handled as a failure, with a null message.
            onFailure(null);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.resetLoading();
        activity.log.e("source news: " + msg);
        // A failed later page keeps what is shown; only an empty list gets the retry view.
        if (RssHomeActivity.getNewsList(activity).isEmpty()) {
            RssHomeActivity.getEmptyView(activity).setText(R.string.loading_error_text);
            RssHomeActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
        }
    }
}
