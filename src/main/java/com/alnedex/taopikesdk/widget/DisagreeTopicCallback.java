package com.alnedex.taopikesdk.widget;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;

/**
 * Completes a vote that disagrees with the topic: the count and state are updated locally, the bars grow
 * to the new shares and the listener hears of the stand. A failure only shows the server's text.
 */
class DisagreeTopicCallback extends ResultCallback<String> {
    final TakeStandLayout layout;

    DisagreeTopicCallback(TakeStandLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(String message) {
        // The count and state change first, so the bars grow to the new shares and the listener
        // hears last.
        layout.topic.addDisagreeamount();
        // false records the disagree stand.
        layout.topic.setAgreeState(false);
        layout.animateBars();
        layout.notifyListener(false);
    }

    @Override
    public void onFailure(String msg) {
        // The count and agree state stay as they were.
        ToastUtils.showShort(layout.getContext(), msg);
    }
}
