/*
 * Turns the JSON reply of a follow request into a callback. JsonResponseListener parses it as
 * Result and sends failures to failureCallback. Only a successful reply reaches onSuccess, which
 * passes the message text to callback, so the two callbacks may be different objects.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.Result;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class FollowResultListener extends JsonResponseListener<Result> {
	final TopicApi requestManager;
	final ResultCallback callback;

    FollowResultListener(TopicApi requestManager, Context context, ResultCallback failureCallback, ResultCallback callback) {
		super(context, failureCallback);
		this.requestManager = requestManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Result response) {
		// callback receives response.getMessage(), a string, rather than the Result itself.
		callback.onSuccess(response.getMessage());
	}
}
