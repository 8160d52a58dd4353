/*
 * Receives the server's reply to a comment upload. On success, while the activity is alive, it
 * inserts the submitted text locally through submitComment, hides the comment bar and shows a
 * confirmation toast. On failure it shows an error toast.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.up.ReturnComment;
import com.alnedex.xiaozhi.R;

class CommentUpdateCallback extends DownloadCallback {

	final CommentPresenter owner;
	/**
	 * The text is kept from the request because the local comment is built from it, not from the
	 * returned ReturnComment.
	 */
	final String content;

	         CommentUpdateCallback(CommentPresenter commentpresenter, String s) {
		owner = commentpresenter;
		content = s;
	}

	@Override
	public void onSuccess(Object object) {

		onUpdateSuccess((ReturnComment) object);
	}

	@Override
	public void onStart()  {

	}

	public void onUpdateSuccess(ReturnComment comment) {

		// Context is cast to Activity, so the presenter must be created with an Activity context.
		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}
		owner.submitComment(content);
		owner.listener.hideCommentBar();

		ToastUtils.showShort(owner.context.getApplicationContext(), owner.context.getResources().getString(R.string.comment_send_ok));

	}

	@Override
	public void onLoading(String strTotal, long lAlready, int nProgress)  {

	}

	@Override
	public void onFailure(String strMsg) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}
		owner.log.i("comment update is failture");
		ToastUtils.showShort(owner.context.getApplicationContext(), owner.context.getResources().getString(R.string.comment_send_failed));
	}
}
