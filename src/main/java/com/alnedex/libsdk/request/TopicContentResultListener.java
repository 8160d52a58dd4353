/*
 * Parses a topic-reply list as TopicContentResult, the type argument JsonResponseListener resolves
 * by reflection. Unsuccessful or unparseable replies go to failureCallback. A successful one
 * forwards its data, the TopicContent list, to callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class TopicContentResultListener extends JsonResponseListener<TopicContentResult> {
	final TopicApi requestManager;
	final ResultCallback callback;

    TopicContentResultListener(TopicApi requestManager, Context context, ResultCallback failureCallback, ResultCallback callback) {
		super(context, failureCallback);
		this.requestManager = requestManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TopicContentResult response) {
		// Forwards getData(), so callback must accept the list payload rather than a string.
		callback.onSuccess(response.getData());
	}
}
