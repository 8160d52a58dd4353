package com.alnedex.xiaozhi.detail.ui;

import com.alnedex.xiaozhi.detail.ui.view.CommentSubmitCallback;

/**
 * A comment written in the older all-comments page's comment box is posted.
 */
class BottomDialogCallback implements CommentSubmitCallback {
	private final NewsDetailAllCommActivity activity;

	BottomDialogCallback(NewsDetailAllCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentSubmit(String content) {
		// The text is forwarded unchanged; nothing is checked here.
		NewsDetailAllCommActivity.accessSendComment(activity, content);
	}
}
