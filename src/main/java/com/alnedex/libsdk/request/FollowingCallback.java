/*
 * Adapts a JsonResponseListener for TopicApi.getFollowingList: each FollowingResult is unwrapped
 * with getData(), and that list of followed users goes to the caller's callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.FollowingResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class FollowingCallback extends JsonResponseListener<FollowingResult> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * The superclass receives context and baseCallback; TopicApi supplies the same ResultCallback
     * for both baseCallback and callback.
     */
    FollowingCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final FollowingResult followingResult) {
        callback.onSuccess(followingResult.getData());
    }
}
