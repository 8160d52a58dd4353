/*
 * Reloads the news page when any feedback option is chosen in the selection dialog; the position
 * is ignored.
 */
package com.alnedex.xiaozhi.detail.presenter;

import com.alnedex.xiaozhi.detail.ui.view.ShareCallback;

class RetryListener implements ShareCallback {
	final NewsDetailPresenter owner;

	         RetryListener(NewsDetailPresenter newsdetailpresenter) {
		owner = newsdetailpresenter;
		
	}

	@Override
	public void onShareSelected(int position) {

		owner.view.reload();
	}
}
