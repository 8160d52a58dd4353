/*
 * Confirm-button handler for the delete dialog. When the clicked view is right_btn, it asks
 * TopicApi to delete the captured content id and passes a DeleteResultCallback to receive the
 * outcome; any other button does nothing.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.view.View;

import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.ResourceIds2;

class DeleteClickListener implements View.OnClickListener {

    final ContentViewHolder holder;
    /**
     * Fixed when the dialog opens, independent of later rebinds of the holder.
     */
    final String contentId;

    DeleteClickListener(ContentViewHolder holder, String contentId) {
        this.holder = holder;
        this.contentId = contentId;
    }

    @Override
    public void onClick(View v) {
        if (ResourceIds2.right_btn == v.getId()) {
            TopicApi.getInstance().deleteMessage(holder.adapter.context, new DeleteResultCallback(this), contentId);
        }
    }
}
