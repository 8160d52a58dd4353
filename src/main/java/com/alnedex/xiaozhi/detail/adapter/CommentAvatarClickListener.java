/*
 * Click handler for a comment's avatar, made anew by CommentListAdapter.getView for each bound
 * row. It first asks the parent and grandparent not to intercept the touch stream, then opens the
 * commenter's personal details screen through the adapter's context.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alnedex.se.model.setting.Comment;
import com.alnedex.taopikesdk.helper.ActivityLauncher;

class CommentAvatarClickListener implements View.OnClickListener {
	final Comment comment;
	final CommentListAdapter adapter;

	CommentAvatarClickListener(
			CommentListAdapter adapter,
			Comment comment
	) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (v.getParent() != null &&  v.getParent().getParent() != null) {
			v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		// TextUtils.isEmpty is true for both a null and an empty id, so a comment without a user
		// id opens nothing.
		if ((!TextUtils.isEmpty(comment.userId))){
			ActivityLauncher.startPersonalDetails(adapter.context, comment.userId);
		}
	}
}
