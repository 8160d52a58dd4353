/*
 * Sends a delete request for ContentDetailActivity's contentId when a view with id right_btn is
 * clicked. It passes itself to DeleteCallback.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;

import com.alnedex.libsdk.request.TopicApi;
import com.alnedex.taopikesdk.ResourceIds2;

class DeleteClickListener implements View.OnClickListener {
	
	/**
	 * Package-private so DeleteCallback can reach the activity through this listener.
	 */
	final ContentDetailActivity activity;

	DeleteClickListener(ContentDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (ResourceIds2.right_btn == view.getId()) {
			TopicApi.getInstance().deleteMessage(activity,
					new DeleteCallback(this), activity.contentId);
		}

	}

}
