/*
 * Finishes PublishContentActivity when the clicked view has id right_btn; onKeyUp hands it to the
 * discard dialog.
 */
package com.alnedex.taopikesdk.detail;

import android.view.View;

import com.alnedex.taopikesdk.ResourceIds2;

class CloseClickListener implements View.OnClickListener {
	
	final PublishContentActivity activity;
	
	CloseClickListener(PublishContentActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (ResourceIds2.right_btn == view.getId()) {
			activity.finish();
		}
	}

}
