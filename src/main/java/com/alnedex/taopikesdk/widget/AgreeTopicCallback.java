package com.alnedex.taopikesdk.widget;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;

/**
 * Completes a vote that agrees with the topic: the count and state are updated locally, the bars grow
 * to the new shares and the listener hears of the stand. A failure only shows the server's text.
 */
class AgreeTopicCallback extends ResultCallback<String> {
    final TakeStandLayout layout;

    AgreeTopicCallback(TakeStandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(String message) {
        // The count and state change first, so the bars grow to the new shares and the listener
        // hears last.
        layout.topic.addAgreeamount();
        layout.topic.setAgreeState(true);
        layout.animateBars();
        layout.notifyListener(true);
    }

    @Override
    public void onFailure(String msg) {
        // The count and agree state stay as they were.
        ToastUtils.showShort(layout.getContext(), msg);
    }
}
