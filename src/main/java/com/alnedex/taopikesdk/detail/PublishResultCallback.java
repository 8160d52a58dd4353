/*
 * Reports the outcome of a publish request to the user and to the activity's handler. On success
 * it records the analytics event, shows the server message and posts message 4 with no object; on
 * failure it shows the error text and posts an empty message 5, the same codes PublishTask sends.
 */
package com.alnedex.taopikesdk.detail;

import android.os.Message;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;

class PublishResultCallback extends ResultCallback<String> {

    final PublishContentActivity activity;

    PublishResultCallback(PublishContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        AnalyticsHelper.onEvent(activity, "post_topic_click_post_successful");
        ToastUtils.showShort(activity, message);
        Message msg = activity.handler.obtainMessage(4, null);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showShort(activity, errorMsg);
        activity.handler.sendEmptyMessage(5);
    }
}
