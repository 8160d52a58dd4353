/*
 * Reports the result of adding the current news to favorites. On success, and only while the
 * activity is alive, it shows a collected toast; a failure is ignored.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.xiaozhi.R;

class FavoriteAddCallback extends DownloadCallback {

	final NewsDetailPresenter owner;

	         FavoriteAddCallback(NewsDetailPresenter newsdetailpresenter) {
		owner = newsdetailpresenter;
		
	}

	@Override
	public void onSuccess(Object t) {
		onSaveSuccess((Result) t);
	}

	public void onSaveSuccess(Result result) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}
		ToastUtils.showShort(owner.context.getApplicationContext(), owner.context.getResources().getString(R.string.collect_success));
	}

	/**
	 * No toast or state change on failure, since toggleFavorite already flipped its flag when the
	 * request was sent.
	 */
	@Override
	public void onFailure(String strMsg) {

	}

}
