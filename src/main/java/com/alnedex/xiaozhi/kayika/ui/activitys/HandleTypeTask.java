package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Intent;

import com.alnedex.core.utils.StringUtils;

/**
 * After a TV picture's reply: once recognised (state 4), opens the programme's page with "take
 * another" and closes the preview; not recognised (state 6), the preview stays to try again.
 */
class HandleTypeTask implements Runnable {

	final KayikaPreViewUploadActivity activity;
	final int state;
	final KayikaItem item;

	HandleTypeTask(KayikaPreViewUploadActivity activity, int state, KayikaItem item) {
		this.activity = activity;
		this.state = state;
		this.item = item;
	}

	@Override
	public void run() {
		// Any state other than 4, a closed preview or an empty url leaves the preview open, so the
		// user can try again.
		if (state != 4 || activity.finished || StringUtils.isEmpty(item.getUrl())) {
			return;
		}
		Intent intent = new Intent(activity, KayikaWebActivity.class);
		intent.putExtra("page", 1);
		intent.putExtra("KEY_ISADUPDATE", false);
		// from is 6 here and 7 for other recognised pictures.
		intent.putExtra("from", 6);
		intent.putExtra("web_url", item.getUrl());
		intent.putExtra("title", item.getTitle());
		activity.startActivity(intent);
		activity.finish();
	}
}
