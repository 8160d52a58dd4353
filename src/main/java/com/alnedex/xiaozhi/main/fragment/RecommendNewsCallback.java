/*
 * Handles a first-page or refreshed result for XzRecommendFragment. It resets refresh state,
 * clears hasFreshNews, and passes a non-empty result to onFlowNewsReceived with true, where
 * RecommendMoreCallback passes false. An empty block list or a failure only shows the status text
 * when nothing is listed.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;

class RecommendNewsCallback extends DownloadCallback {

	final XzRecommendFragment fragment;

	RecommendNewsCallback(XzRecommendFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object obj) {
		FlowNews news = (FlowNews) obj;
		onNewsLoaded(news);
	}

	@SuppressWarnings("unchecked")
	public void onNewsLoaded(FlowNews flowNewsModel) {
		fragment.resetRefreshState();

		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}
		if (flowNewsModel == null) {
			return;
		}
		if (fragment.hasFreshNews) {
			fragment.hasFreshNews = false;
		}
		// A null newsBlocks takes the else branch and is passed on as well.
		if (flowNewsModel.newsBlocks != null && flowNewsModel.newsBlocks.size() == 0) {
			if (fragment.newsList.size() == 0) {
				fragment.loadingIcon.setVisibility(View.GONE);
				fragment.statusText.setVisibility(View.VISIBLE);
			}
		} else {
			// With bannerPaused set and items listed, the old list is emptied and the flag reset,
			// so the new result starts from an empty list.
			if (fragment.newsList.size() > 0 && fragment.bannerPaused) {
				fragment.newsList.clear();
				fragment.bannerPaused = false;
			}
			fragment.onFlowNewsReceived(flowNewsModel, true);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(String errorInfo) {
		fragment.resetRefreshState();

		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			return;
		}

		if (fragment.newsList.size() == 0) {
			fragment.loadingIcon.setVisibility(View.GONE);
			fragment.statusText.setVisibility(View.VISIBLE);
		}
	}

}
