/*
 * Shares the news through ShareHelper with the chosen share type, the list item and the share URL
 * of the loaded detail. Any exception, such as from a null detail, is only printed.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;

import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;

class ShareListener implements ShareSelectListener {

	final NewsDetailPresenter owner;

	         ShareListener(NewsDetailPresenter newsdetailpresenter) {
		owner = newsdetailpresenter;
		
	}

	@Override
	public void onShareSelected(int shareType) {

		try {
			ShareHelper.shareNews((Activity) owner.context, shareType, owner.newsInfo, owner.detail.surl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
