/*
 * Maps the H5 more-menu position to an H5MorePresenter action: 0 opens the page in a browser, 1
 * opens feedback, 2 copies the URL and 3 retries. Any other position does nothing.
 */
package com.alnedex.xiaozhi.detail.presenter;

import com.alnedex.xiaozhi.detail.ui.view.MoreH5ItemCallback;

class H5MenuListener implements MoreH5ItemCallback {

	final H5MorePresenter owner;

	H5MenuListener(H5MorePresenter h5morepresenter) {
		owner = h5morepresenter;

	}

	@Override
	public void onItemSelected(int position) {
		switch (position) {
		case 0:
			owner.openInBrowser();
			break;
		case 1:
			owner.showFeedbackDialog();
			break;
		case 2:
			owner.copyUrl();
			break;
		case 3:
			owner.view.onRetry();
			break;
		 
		}
	}
}
