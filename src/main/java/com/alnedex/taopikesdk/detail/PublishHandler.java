/*
 * Handles what codes 4 and 5 for PublishContentActivity, and both dismiss the loading dialog. On
 * 4, unless the activity is finishing, it returns result code 2000 with the topic id and a
 * standpoint flag, then finishes. Code 5 and any other code do nothing more.
 */
package com.alnedex.taopikesdk.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alnedex.taopikesdk.helper.DialogHelper;

class PublishHandler extends Handler {

	private final PublishContentActivity activity;

	PublishHandler(PublishContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			DialogHelper.dismissDialog(activity.loadingDialog);
			if (!activity.isFinishing()) {
				Intent intent = new Intent();
				intent.putExtra("topic_id", activity.topicId);
				// standpoint is true only when agreeState is exactly "1".
				intent.putExtra("standpoint",
						"1".equals(activity.agreeState) ? true : false);
				activity.setResult(2000, intent);
				activity.finish();
			}
			break;
		case 5:
			DialogHelper.dismissDialog(activity.loadingDialog);
			if (activity.isFinishing()) {
				return;
			}
			break;
		default:
			break;
		}
	}

}
