/*
 * Passes text submitted in the comment dialog to CommentPresenter.updateComment, which sends it to
 * the server before it is shown locally.
 */
package com.alnedex.xiaozhi.detail.presenter;

import com.alnedex.xiaozhi.detail.ui.view.CommentSubmitCallback;

class CommentSubmitListener implements CommentSubmitCallback {

	final CommentPresenter owner;

	         CommentSubmitListener(CommentPresenter commentpresenter) {
		owner = commentpresenter;
		
	}

	@Override
	public void onCommentSubmit(String strSubmit) {

		owner.updateComment(strSubmit);
	}
}
