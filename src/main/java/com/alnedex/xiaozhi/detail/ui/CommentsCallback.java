package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.Comment;

import java.util.List;

/**
 * First comments under an older web detail page, and the total they report.
 */
class CommentsCallback extends DownloadCallback<List<Comment>> {
	private final NewsDetailWebView activity;

	CommentsCallback(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<Comment> comments) {
		// A closing screen or an empty list leaves the comment section as it was, and the count is
		// never read from an empty list.
		if (activity.isFinishing() || comments == null || comments.isEmpty()) {
			return;
		}
		activity.showComments(comments);
		// Each comment carries the total, so the first one's is taken.
		activity.setCommentCount(comments.get(0).commnum);
	}

	@Override
	public void onFailure(String msg) {
		activity.log.e("comments: " + msg);
	}
}
