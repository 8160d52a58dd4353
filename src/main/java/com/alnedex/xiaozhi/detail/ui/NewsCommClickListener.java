/*
 * Forwards every click to the comment detail activity, which then finishes itself with a result.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

class NewsCommClickListener implements View.OnClickListener {
	
	final NewsCommDetailActivity activity;
	
	NewsCommClickListener(NewsCommDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithResult();
	}

}
