/*
 * Adapts a JsonResponseListener for TopicApi.getUserContents: each TopicContentResult is unwrapped
 * with getData(), and that list goes to the caller. getTopicContents does the same with an
 * anonymous listener.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.TopicContentResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class TopicContentCallback extends JsonResponseListener<TopicContentResult> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * The superclass receives context and baseCallback; TopicApi supplies the same ResultCallback
     * for both baseCallback and callback.
     */
    TopicContentCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final TopicContentResult topicContentResult) {
        callback.onSuccess(topicContentResult.getData());
    }
}
