/*
 * Reports the result of removing the current news from favorites. On success, and only while the
 * activity is alive, it shows a cancelled toast; a failure is ignored.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.xiaozhi.R;

class FavoriteRemoveCallback extends DownloadCallback {

	final NewsDetailPresenter owner;

	         FavoriteRemoveCallback(NewsDetailPresenter newsdetailpresenter) {
		owner = newsdetailpresenter;
		
	}

	@Override
	public void onSuccess(Object t) {
		onRemoveSuccess((Result) t);
	}

	public void onRemoveSuccess(Result result) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}
		ToastUtils.showShort(owner.context.getApplicationContext(), owner.context.getResources().getString(R.string.cancel_collect));
	}

	/**
	 * No toast or state change on failure, since toggleFavorite already flipped its flag when the
	 * request was sent.
	 */
	@Override
	public void onFailure(String strMsg) {

	}

}
