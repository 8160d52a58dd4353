/*
 * Closes the H5 more dialog on click, and does nothing if H5MorePresenter has not built it yet.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final H5MorePresenter owner;

	         DismissClickListener(H5MorePresenter h5morepresenter) {
		owner = h5morepresenter;
		
	}

	@Override
	public void onClick(View v) {

		if (null != owner.h5Dialog) {
			owner.h5Dialog.dismiss();
		}
	}
}
