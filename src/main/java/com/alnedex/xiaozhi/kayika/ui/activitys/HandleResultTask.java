package com.alnedex.xiaozhi.kayika.ui.activitys;

import android.content.Intent;

/**
 * Opens the page of a recognised picture, with "take another" and "recognise again", and closes
 * the preview.
 */
class HandleResultTask implements Runnable {

	final KayikaPreViewUploadActivity activity;
	final String url;
	final KayikaItem item;

	HandleResultTask(KayikaPreViewUploadActivity activity, String url, KayikaItem item) {
		this.activity = activity;
		this.url = url;
		this.item = item;
	}

	@Override
	public void run() {
		// The preview may have closed before this runs; in that case nothing is opened.
		if (activity.finished) {
			return;
		}
		Intent intent = new Intent(activity, KayikaWebActivity.class);
		intent.putExtra("page", 1);
		intent.putExtra("KEY_ISADUPDATE", false);
		// from is 7 here and 6 in HandleTypeTask. Both pass page 1 and KEY_ISADUPDATE false.
		intent.putExtra("from", 7);
		intent.putExtra("web_url", url);
		intent.putExtra("title", item.getTitle());
		activity.startActivity(intent);
		activity.finish();
	}
}
