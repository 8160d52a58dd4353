/*
 * Handles the load of one content item for ContentDetailActivity. Both outcomes hide the loading
 * image and stop its animation. A usable reply is stored in topicContent before the header and
 * body are bound.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.taopikesdk.StringResIds;

class ContentLoadCallback extends
		ResultCallback<TopicContentResult.TopicContent> {

	private final ContentDetailActivity activity;

	ContentLoadCallback(ContentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(TopicContentResult.TopicContent result) {
		activity.loadingImage.setVisibility(View.GONE);
		activity.loadingAnimation.stop();
		// A null reply, or one without a content id, shows the topic_delete_check message. Nothing
		// is stored or bound and the screen stays open.
		if (result == null || result.getContentid() == null) {
			ToastUtils
					.showLong(
							activity,
							activity.getString(StringResIds.topic_delete_check));
			return;
		}
		activity.topicContent = result;

		activity.initHeader();
		activity.bindContent();

	}

	@Override
	public void onFailure(String errorString) {
		ToastUtils.showShort(activity, errorString);
		activity.loadingImage.setVisibility(View.GONE);
		activity.loadingAnimation.stop();
	}

}
