/*
 * Parses a reply as a plain Result through JsonResponseListener, whose failure path uses
 * failureCallback. A successful reply reaches onSuccess, and the message text goes to the separate
 * success callback; the extends clause's type argument fixes the parse class.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.Result;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class GenericResultListener extends JsonResponseListener<Result> {
	final TopicApi requestManager;
	final ResultCallback callback;

    GenericResultListener(TopicApi requestManager, Context context, ResultCallback failureCallback, ResultCallback callback) {
		super(context, failureCallback);
		this.requestManager = requestManager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Result response) {
		// Only the message string is forwarded; other fields of the Result are not passed on.
		callback.onSuccess(response.getMessage());
	}
}
