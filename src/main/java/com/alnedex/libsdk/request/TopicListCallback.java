/*
 * Adapts a JsonResponseListener for TopicApi.getTopicList: each TopicResult is unwrapped with
 * getData(), and that list of topics goes to the caller's callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.TopicResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class TopicListCallback extends JsonResponseListener<TopicResult> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * Context and baseCallback go to the superclass; TopicApi hands in one ResultCallback for both
     * baseCallback and callback.
     */
    TopicListCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final TopicResult topicResult) {
        callback.onSuccess(topicResult.getData());
    }
}
