/*
 * Parses a message-list reply as MsgResult, because that is the type argument JsonResponseListener
 * reads by reflection. Failures go to failureCallback, and a successful reply hands its data
 * payload, the Message list, to callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.MsgResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class MessageResultListener extends JsonResponseListener<MsgResult> {
	final TopicApi requestManager;
	final ResultCallback callback;

    MessageResultListener(TopicApi requestManager, Context context, ResultCallback failureCallback, ResultCallback callback) {
		super(context, failureCallback);
		this.requestManager = requestManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(MsgResult response) {
		// Passes getData() rather than the message text, unlike the follow, report and generic
		// listeners.
		callback.onSuccess(response.getData());
	}
}
