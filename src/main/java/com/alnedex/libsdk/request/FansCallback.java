/*
 * Adapts a JsonResponseListener for TopicApi.getFansList: each FansResult is unwrapped with
 * getData(), and that list goes to the caller's callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.FansResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class FansCallback extends JsonResponseListener<FansResult> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * The superclass receives context and baseCallback; TopicApi supplies the same ResultCallback
     * for both baseCallback and callback.
     */
    FansCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final FansResult fansResult) {
        callback.onSuccess(fansResult.getData());
    }
}
