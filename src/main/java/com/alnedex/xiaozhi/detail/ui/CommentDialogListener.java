package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.ui.view.CommentSubmitCallback;

/**
 * A comment written in the older web detail page's comment box is posted.
 */
class CommentDialogListener implements CommentSubmitCallback {
	/**
	 * The listener only holds the screen; posting and its outcome are left to the activity.
	 */
	private final NewsDetailWebView activity;

	CommentDialogListener(NewsDetailWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentSubmit(String content) {
		NewsDetailWebView.accessPostComment(activity, content);
	}
}
