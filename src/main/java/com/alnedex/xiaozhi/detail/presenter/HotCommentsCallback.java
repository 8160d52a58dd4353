/*
 * Handles the hot comments reply for CommentPresenter and then starts the all-comments request.
 * That order stores the hot entries before the first all page arrives, so they can be filtered
 * from it. The chain runs on success, on an empty reply and on failure. It does not run once the
 * activity is finishing or, for a reply, once the listener is gone.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.Comment;

import java.util.List;

class HotCommentsCallback extends DownloadCallback {

	final CommentPresenter owner;

	HotCommentsCallback(CommentPresenter commentpresenter) {
		owner = commentpresenter;
		
	}

	@Override
	public void onSuccess(Object object) {

		onHotLoaded((List<Comment>) object);
	}

	public void onHotLoaded(List<Comment> list) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}

		if (null == owner.listener) {
			owner.log.e("null == mView");
			return;
		}

		if (null != list && list.size() > 0) {
			owner.showHotComments(list);
			// The hot comments shown (three at most), kept so filterDuplicates can stop them
			// showing twice in the all list.
			owner.allComments = list.subList(0, Math.min(3, list.size()));
		} else {
			owner.log.i("load comment is null");
		}

		// This runs even when no hot comments came back, so the all list still loads.
		owner.loadAllComments();
	}

	@Override
	public void onFailure(String strMsg) {

		owner.log.i("load comment is failure");

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}

		owner.loadAllComments();
	}

}
