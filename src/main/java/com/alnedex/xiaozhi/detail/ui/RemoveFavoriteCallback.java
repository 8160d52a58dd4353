package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.xiaozhi.R;

/**
 * The older web detail page's news item removed as a favourite: told on success, logged otherwise.
 */
class RemoveFavoriteCallback extends DownloadCallback<Result> {
	private final NewsDetailWebView activity;

	RemoveFavoriteCallback(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Result result) {
		// The toast needs an OK code and an open screen. Any other case goes to onFailure and is
		// only logged.
		if (result != null && result.code == Result.OK && !activity.isFinishing()) {
			ToastUtils.showShort(activity, R.string.cancel_collect);
		} else {
			onFailure(result == null ? null : result.msg);
		}
	}

	@Override
	public void onFailure(String msg) {
		activity.log.e("favourite not removed: " + msg);
	}
}
