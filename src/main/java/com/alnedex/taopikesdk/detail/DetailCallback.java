/*
 * Stores the fetched topic detail in DetailActivity and shows a long toast on failure. Unless the
 * activity is finishing, it also binds the detail and starts loading comments.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicDetailResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

class DetailCallback extends ResultCallback<TopicDetailResult.TopicDetail> {

	private final DetailActivity activity;

	DetailCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(TopicDetailResult.TopicDetail result) {
		activity.topicDetail = result;
		// topicDetail is stored even when the activity is finishing; only the view binding and
		// comment load are skipped.
		if (!activity.isFinishing()) {
			activity.bindData();
			activity.loadComments();
		}
	}

	@Override
	public void onFailure(String errorString) {
		ToastUtils.showLong(activity, errorString);
	}

}
