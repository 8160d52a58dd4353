package com.alnedex.xiaozhi.main;

import android.view.View;

import com.alnedex.xiaozhi.R;

/**
 * Tapping the older main screen's title turns its loading mark and loads the data again.
 */
class TitleLayoutClickListener implements View.OnClickListener {
	private final MainTabActivity activity;

	TitleLayoutClickListener(MainTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The mark starts turning before the reload, so the tap shows feedback at once.
		activity.findViewById(R.id.loading_image_id).startAnimation(activity.rotateAnimation);
		activity.reloadData();
	}
}
