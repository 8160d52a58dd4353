package com.alnedex.xiaozhi.detail.presenter;

import com.alnedex.xiaozhi.detail.ui.view.OnCommentSubmitListener;

/**
 * Sends typed text to the server; the comment shows only after the server accepts it.
 */
class CommentSubmitListener implements OnCommentSubmitListener {

	final CommentPresenter owner;

	         CommentSubmitListener(CommentPresenter commentpresenter) {
		owner = commentpresenter;
		
	}

	@Override
	public void onSubmit(String strSubmit) {

		owner.updateComment(strSubmit);
	}
}
