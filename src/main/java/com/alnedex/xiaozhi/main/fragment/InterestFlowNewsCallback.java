/*
 * Receives the result of a news-flow download for the interest fragment and updates its list
 * state. Both outcomes first end loading, then return early if the activity is gone. On success,
 * page 1 either shows the retry text when nothing is available at all, or clears the old blocks so
 * fresh ones replace them. The paging bounds are then copied, the news goes to handleFlowNews, and
 * pageNumber advances.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;

class InterestFlowNewsCallback extends DownloadCallback {
    final InterestFragment fragment;

    InterestFlowNewsCallback(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void onSuccess(Object t) {
        handleNews((FlowNews) t);
    }

    public void handleNews(FlowNews flowNews) {
        this.fragment.finishLoading();
        if (this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        if (flowNews != null) {
            // Only the first page can replace existing content; later pages go straight to
            // handleFlowNews.
            if (this.fragment.pageNumber == 1 && flowNews.newsBlocks != null) {
                this.fragment.log.i("flowNews.newsBlocks.size(): " + flowNews.newsBlocks.size());
                // An empty first page with an empty list leaves nothing to show, so the retry text
                // replaces the spinner and pageNumber does not advance. An empty first page with
                // existing blocks keeps them.
                if (flowNews.newsBlocks.size() == 0 && this.fragment.blockList.size() == 0) {
                    this.fragment.loadingImage.setVisibility(View.GONE);
                    this.fragment.retryText.setVisibility(View.VISIBLE);
                    return;
                } else if (flowNews.newsBlocks.size() > 0) {
                    this.fragment.log.i("下拉刷新，清除本地数据，重新加载最新数据！！！");
                    this.fragment.blockList.clear();
                }
            }
            this.fragment.minTime = flowNews.maxid;
            this.fragment.maxTime = flowNews.minid;
            this.fragment.handleFlowNews(flowNews);
            fragment.pageNumber++;
        }
    }

    public void onFailure(String strMsg) {
        fragment.finishLoading();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // After a failed request, existing content stays on screen. The retry text appears only
        // when the list is empty.
        if (this.fragment.blockList.size() != 0) {
            return;
        }
        fragment.loadingImage.setVisibility(View.GONE);
        fragment.retryText.setVisibility(View.VISIBLE);
    }

}
