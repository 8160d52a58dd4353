package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.xiaozhi.R;

/**
 * A comment posted from an older web detail page: its outcome is told.
 */
class PostCommentCallback extends DownloadCallback<ReturnComment> {
	private final NewsDetailWebView activity;

	PostCommentCallback(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ReturnComment result) {
		// A null reply or a code other than OK is handled as a failure, with the reply's message
		// when there is one.
		if (result == null || result.code != Result.OK) {
			onFailure(result == null ? null : result.msg);
			return;
		}
		activity.log.i("comment posted: " + result.code);
	}

	@Override
	public void onFailure(String msg) {
		activity.log.e("comment not posted: " + msg);
		// The failure is always logged, but the toast only shows while the screen is still open.
		if (!activity.isFinishing()) {
			ToastUtils.showShort(activity, R.string.comment_send_fail);
		}
	}
}
