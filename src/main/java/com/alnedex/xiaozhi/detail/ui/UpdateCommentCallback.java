package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.core.config.Result;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.xiaozhi.R;

/**
 * A comment posted on the older all-comments page: on success the new count goes back to the page that opened it.
 */
class UpdateCommentCallback extends DownloadCallback<ReturnComment> {
	private final NewsDetailAllCommActivity activity;

	UpdateCommentCallback(NewsDetailAllCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ReturnComment result) {
		// A null reply or a non-OK code counts as failure, so no count is sent.
		if (result == null || result.code != Result.OK) {
			onFailure(result == null ? null : result.msg);
			return;
		}
		// Only a posted comment sends the broadcast that carries the new count back.
		NewsDetailAllCommActivity.accessSendCommNumBroadcast(activity);
	}

	@Override
	public void onFailure(String msg) {
		activity.log.e("comment not posted: " + msg);
		if (!activity.isFinishing()) {
			ToastUtils.showShort(activity, R.string.comment_send_fail);
		}
	}
}
