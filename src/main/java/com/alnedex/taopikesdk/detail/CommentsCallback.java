/*
 * Receives one page of comments for DetailActivity. Page 1 replaces the adapter's list and later
 * pages append to it. The page counter then advances and the list view's load ends.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import java.util.List;

class CommentsCallback extends
		ResultCallback<List<TopicContentResult.TopicContent>> {
	
	private final DetailActivity activity;

	CommentsCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<TopicContentResult.TopicContent> result) {
		if (activity.page == 1) {
			activity.commentAdapter.setContents(result);
		} else {
			activity.commentAdapter.appendContents(result);
		}
		// A page shorter than 10 counts as the last, so pull-to-load is switched off. For example,
		// 7 results stop paging, while exactly 10 leave it on.
		if (result.size() < 10) {
			activity.contentListView.setPullLoadEnable(false);
		}
		activity.page++;
		activity.contentListView.finishLoad(true);
	}

	@Override
	public void onFailure(String errorString) {
		ToastUtils.showShort(activity, errorString);
		// On failure page is not incremented, so it stays on the page that failed.
		activity.contentListView.finishLoad(false);
	}

}
