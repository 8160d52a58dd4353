/*
 * Completes a pull-to-refresh of the topic detail in DetailActivity. Refreshing stops on either
 * outcome. Success replaces topicDetail and passes it with the topic id to takeStandLayout, and
 * failure shows a long toast.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicDetailResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

class RefreshDetailCallback extends ResultCallback<TopicDetailResult.TopicDetail> {

	private final DetailActivity activity;

	RefreshDetailCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(TopicDetailResult.TopicDetail result) {
		activity.contentListView.stopRefresh();

		// Only the stance layout is refreshed here; comments are not reloaded and the description
		// is not rebound.
		activity.topicDetail = result;
		activity.takeStandLayout.setData(activity.topicId, activity.topicDetail);
	}

	@Override
	public void onFailure(String errorString) {
		activity.contentListView.stopRefresh();
		ToastUtils.showLong(activity, errorString);
	}

}
