/*
 * Receives one page of messages for MessageActivity and writes it into that activity's adapter,
 * page counter and list state.
 */
package com.alnedex.taopikesdk.myself;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.model.MsgResult;
import com.alnedex.libsdk.request.callback.ResultCallback;

import java.util.List;

class MessageDataCallback extends ResultCallback<List<MsgResult.Message>> {

    final MessageActivity activity;
    final boolean isRefresh;

    MessageDataCallback(MessageActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(List<MsgResult.Message> data) {
        // A null list ends the load as failed, keeping the current rows and page.
        if (data == null) {
            activity.listView.finishLoad(false);
        } else {
            // The flag holds loadMore: true appends this page, false swaps in the new rows.
            if (isRefresh) {
                activity.adapter.addMessages(data);
            } else {
                activity.adapter.setMessages(data);
            }
            // Raised only on success, so after the first page page is 2 and a failed load-more
            // retries it.
            activity.page++;
            // fewer than 10 items means there is nothing more to load
            activity.listView.finishLoad(true, data.size() < 10);
        }
    }

    @Override
    public void onFailure(String msg) {
        ToastUtils.showLong(activity, msg);
        activity.listView.finishLoad(false);
    }
}
