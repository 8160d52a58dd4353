/*
 * Adapts a JsonResponseListener for TopicApi.getUserInfo: each UserInfoResult is unwrapped with
 * getData(), and that user info alone goes to the caller's callback.
 */
package com.alnedex.libsdk.request;

import android.content.Context;

import com.alnedex.libsdk.model.UserInfoResult;
import com.alnedex.libsdk.request.callback.JsonResponseListener;
import com.alnedex.libsdk.request.callback.ResultCallback;

class UserInfoCallback extends JsonResponseListener<UserInfoResult> {
    final TopicApi api;
    final ResultCallback callback;

    /**
     * The superclass receives context and baseCallback; TopicApi passes the same ResultCallback as
     * both baseCallback and callback.
     */
    UserInfoCallback(final TopicApi api, final Context context, final ResultCallback baseCallback, final ResultCallback callback) {
        super(context, baseCallback);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final UserInfoResult userInfoResult) {
        callback.onSuccess(userInfoResult.getData());
    }
}
