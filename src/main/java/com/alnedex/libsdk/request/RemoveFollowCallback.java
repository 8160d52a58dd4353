/*
 * Adapts a JsonResponseListener for TopicApi.removeFollow, handing only the message string of each
 * received Result to the caller.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.Result;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class RemoveFollowCallback extends JsonResponseListener<Result> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * The superclass receives context and baseCallback; TopicApi passes the same ResultCallback as
     * both baseCallback and callback.
     */
    RemoveFollowCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Result result) {
        callback.onSuccess(result.getMessage());
    }
}
