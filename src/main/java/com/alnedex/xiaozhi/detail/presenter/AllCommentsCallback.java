/*
 * Handles the reply to a paged all-comments request from CommentPresenter. Each non-empty page,
 * minus the hot comments already shown, is appended to the presenter's growing list. The
 * all-comments adapter is then rebuilt from that list, and the page counter advances so the next
 * request asks for the following page.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.app.Activity;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.Comment;

import java.util.ArrayList;
import java.util.List;

class AllCommentsCallback extends DownloadCallback {

	final CommentPresenter owner;

	         AllCommentsCallback(CommentPresenter commentpresenter) {
		owner = commentpresenter;
		
	}

	@Override
	public void onSuccess(Object object) {

		onAllLoaded((List<Comment>) object);
	}

	public void onAllLoaded(List<Comment> list) {

		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
			return;
		}
		if (null == owner.listener) {
			owner.log.e("null == mView");
			return;
		}

		if (null != list && list.size() > 0) {

			owner.listener.updateCommentCount(list.size());
			// The page advances only after a non-empty page, so an empty reply leaves page
			// unchanged.
			owner.page++;
			if (null == owner.hotComments) {
				owner.hotComments = new ArrayList<Comment>();
			}

			// return less than 10 indicates the end
			if (list.size() >= 10) {
				// This load-more test and the count above use the page size before
				// filterDuplicates shrinks the list. For example, a page of 10 shows load more,
				// and a page of 7 hides it.
				owner.listener.showLoadMore();
			} else {
				owner.listener.hideLoadMore();
			}

			owner.hotComments.addAll(owner.filterDuplicates(list));

			if (owner.hotComments.size() > 0) {
				owner.showAllComments(owner.hotComments);
			}

		} else {
			owner.log.i("load allcomment is null");
		}
	}

	@Override
	public void onFailure(String strMsg) {

		owner.log.i("load all comment is failure");
		if (null == owner.context || ((Activity) owner.context).isFinishing()) {
			owner.log.e("This activity is Distory !!!");
		}
	}
}
