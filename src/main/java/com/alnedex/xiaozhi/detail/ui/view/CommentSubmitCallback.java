/*
 * Receives the cleaned comment text once the submit button accepts it.
 */
package com.alnedex.xiaozhi.detail.ui.view;

public interface CommentSubmitCallback {
	void onCommentSubmit(String content);
}
