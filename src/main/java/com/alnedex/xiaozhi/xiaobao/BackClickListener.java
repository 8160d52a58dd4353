package com.alnedex.xiaozhi.xiaobao;

import android.view.View;

import com.alnedex.xiaozhi.R;

/**
 * 话题页的返回
 */
class BackClickListener implements View.OnClickListener {

	final XbTopicHomePageActivity activity;

	BackClickListener(XbTopicHomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		// This must follow finish() to replace the closing animation.
		activity.overridePendingTransition(R.anim.slide_in_left_2_right, R.anim.slide_out_left_2_right);
	}
}
