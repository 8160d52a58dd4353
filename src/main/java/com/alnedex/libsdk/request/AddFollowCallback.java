/*
 * Adapts a JsonResponseListener for TopicApi.addFollow: when a Result arrives, only its message
 * string is handed to the caller's callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.Result;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class AddFollowCallback extends JsonResponseListener<Result> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * Context and baseCallback go to the superclass; TopicApi passes the same ResultCallback as
     * both baseCallback and callback.
     */
    AddFollowCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Result result) {
        callback.onSuccess(result.getMessage());
    }
}
