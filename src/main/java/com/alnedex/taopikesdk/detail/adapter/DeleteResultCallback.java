/*
 * Handles the result of a post deletion. On success it removes the post from the adapter by id,
 * which redraws the list, and posts the publish_content_DEL notification with a null payload. On
 * failure it only shows the error text as a short toast.
 */
package com.alnedex.taopikesdk.detail.adapter;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.se.NContext;

class DeleteResultCallback extends ResultCallback<String> {

    final DeleteClickListener listener;

    DeleteResultCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        listener.holder.adapter.removeContent(listener.contentId);
        NContext.getInstance().getNotificationCenter()
            .postNotification("publish_content_DEL", null);
    }

    @Override
    public void onFailure(String errorMsg) {
        ToastUtils.showShort(listener.holder.adapter.context, errorMsg);
    }
}
