/*
 * Parses a topic detail reply as TopicDetailResult, the type argument JsonResponseListener
 * resolves by reflection. Failures go to failureCallback, and a successful reply passes its single
 * TopicDetail payload to callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.TopicDetailResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class TopicDetailResultListener extends JsonResponseListener<TopicDetailResult> {
	final TopicApi requestManager;
	final ResultCallback callback;

    TopicDetailResultListener(TopicApi requestManager, Context context, ResultCallback failureCallback, ResultCallback callback) {
		super(context, failureCallback);
		this.requestManager = requestManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TopicDetailResult response) {
		// Forwards the data payload, a TopicDetail, not the message.
		callback.onSuccess(response.getData());
	}
}
