/*
 * Reloads the web page when any feedback option is chosen; the position is ignored.
 */
package com.alnedex.xiaozhi.detail.presenter;

import com.alnedex.xiaozhi.detail.ui.view.ShareCallback;

class H5RetryListener implements ShareCallback {
	final H5MorePresenter owner;

	      H5RetryListener(H5MorePresenter h5morepresenter) {
		owner = h5morepresenter;
		
	}

	@Override
	public void onShareSelected(int position) {

		owner.view.reload();
	}
}
