/*
 * Handles a load-more result for XzRecommendFragment. Both outcomes reset the refresh state first;
 * success passes a non-null result to onFlowNewsReceived with false, and failure shows the status
 * text only when the list is still empty.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;

class RecommendMoreCallback extends DownloadCallback {

    final XzRecommendFragment fragment;

    RecommendMoreCallback(XzRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object obj) {
        FlowNews news = (FlowNews) obj;
        onNewsLoaded(news);
    }

    @SuppressWarnings("unchecked")
    public void onNewsLoaded(FlowNews flowNewsModel) {
        // The reset runs before the activity check, so it happens even when the result is dropped.
        fragment.resetRefreshState();

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (flowNewsModel == null) {
            return;
        }
        fragment.onFlowNewsReceived(flowNewsModel, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(String errorInfo) {
        fragment.resetRefreshState();

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        // With items already shown, a failed load-more leaves them in place.
        if (fragment.newsList.size() == 0) {
            fragment.loadingIcon.setVisibility(View.GONE);
            fragment.statusText.setVisibility(View.VISIBLE);
        }
    }
}
