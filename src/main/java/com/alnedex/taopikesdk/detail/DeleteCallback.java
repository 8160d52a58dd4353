/*
 * Completes the delete request sent by DeleteClickListener. On success it shows the delete-success
 * message, posts the publish_content_DEL notification and finishes that listener's
 * ContentDetailActivity. On failure it only shows the error text.
 */
package com.alnedex.taopikesdk.detail;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.se.NContext;
import com.alnedex.taopikesdk.StringResIds;

class DeleteCallback extends ResultCallback<String> {
	
	private final DeleteClickListener parent;
	
	DeleteCallback(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(String result) {
		handleDeleteSuccess(result);
	}
	
	public void handleDeleteSuccess(String result) {
		ToastUtils
				.showShort(
						parent.activity,
						StringResIds.topic_comment_delete_suc);
		// Posted with a null payload, so receivers get the notification name alone. It is sent
		// before finish.
		NContext.getInstance()
				.getNotificationCenter()
				.postNotification("publish_content_DEL",
						null);
		parent.activity.finish();
	}

	@Override
	public void onFailure(String errorString) {
		ToastUtils.showShort(parent.activity, errorString);
	}
}
