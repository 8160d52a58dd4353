/*
 * Adapts a JsonResponseListener for TopicApi.getCommentDetail: the received
 * TopicContentDetailResult is unwrapped with getData(), and that value alone goes to the caller.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.TopicContentDetailResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class CommentDetailCallback extends JsonResponseListener<TopicContentDetailResult> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * TopicApi passes the same ResultCallback twice: as baseCallback, which the superclass keeps
     * with the context, and as callback, which gets the data.
     */
    CommentDetailCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final TopicContentDetailResult topicContentDetailResult) {
        callback.onSuccess(topicContentDetailResult.getData());
    }
}
