/*
 * Handles a click by asking the holder's activity to show its share dialog, and does nothing while
 * that activity has no like controller.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

class BottomBarClickListener implements View.OnClickListener{

	final DetailViewBinder holder;
	
	BottomBarClickListener(DetailViewBinder holder){
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(null != holder.activity.likeController){
			holder.activity.likeController.showShareDialog();
		}
	}
	
}
