/*
 * Maps the news more-menu position to a NewsDetailPresenter action: 0 opens feedback, 1 copies the
 * link of the loaded detail and 2 adds the subscription. Other positions do nothing.
 */
package com.alnedex.xiaozhi.detail.presenter;

import com.alnedex.xiaozhi.detail.ui.view.MoreBottomItemCallback;

class MoreDialogListener implements MoreBottomItemCallback {

	final NewsDetailPresenter owner;

	        MoreDialogListener(NewsDetailPresenter newsdetailpresenter) {
		owner = newsdetailpresenter;
		
	}

	@Override
	public void onItemSelected(int position) {

		switch (position) {
		case 0:
			owner.showFeedbackDialog();
			break;

		case 1:
			owner.copyLink(owner.detail);
			break;
		case 2:
			owner.addRss();
			break;
		}
	}
}
