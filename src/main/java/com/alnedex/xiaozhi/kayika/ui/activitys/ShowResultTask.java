package com.alnedex.xiaozhi.kayika.ui.activitys;

import com.alnedex.core.utils.StringUtils;

/**
 * Shows what the server said about a picture it could not recognise.
 */
class ShowResultTask implements Runnable {

	final KayikaPreViewUploadActivity activity;
	final KayikaItem item;

	ShowResultTask(KayikaPreViewUploadActivity activity, KayikaItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		// Skipped once the screen has finished. An empty title leaves the failure text as it was.
		if (!activity.finished && StringUtils.isNotEmpty(item.getTitle())) {
			activity.discernFailText.setText(item.getTitle());
		}
	}
}
