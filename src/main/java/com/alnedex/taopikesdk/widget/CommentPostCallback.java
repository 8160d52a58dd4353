/*
 * Handles the result of a comment-post request made for a CommentLayout. Both outcomes first
 * dismiss the layout's sending dialog. On success it records an analytics event and sends a
 * signed-out user to the login screen. A signed-in user instead has the new comment reported to
 * the layout's context, and the input is reset. On failure the error text is shown as a toast.
 */
package com.alnedex.taopikesdk.widget;

import com.alnedex.analytics.AnalyticsHelper;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.libsdk.request.callback.ResultCallback;
import com.alnedex.libsdk.model.TopicComment;
import com.alnedex.se.model.user.User;
import com.alnedex.taopikesdk.application.PushNotifier;
import com.alnedex.taopikesdk.helper.ActivityLauncher;
import com.alnedex.taopikesdk.helper.DialogHelper;

class CommentPostCallback extends ResultCallback<String> {
	final CommentLayout layout;

	CommentPostCallback(CommentLayout layout) {
		this.layout = layout;
	}
	@Override
	public void onSuccess(String s) {
		postComment(s);
	}

	public void postComment(String s) {
		DialogHelper.dismissDialog(layout.sendingDialog);

		AnalyticsHelper.onEvent(layout.context, "topic_detail_comment_successful");
		if (!PushNotifier.isLoggedIn(layout.getContext())) {
			ActivityLauncher.startUserThirdLogin(layout.getContext());
		} else {
			User user = PushNotifier.getUser2(layout.getContext());
			// layout.context must implement CommentListener, because it is cast directly. The
			// comment is built here from the stored user's id and nickname and the layout's
			// commentText. With no stored user nobody is notified, but the views are still reset
			// below.
			if (user != null) {
				((CommentListener) layout.context).onCommentPosted(layout.replyId, new TopicComment(user.userid, user.nickName, layout.commentText));
			}

			layout.initViews();
			layout.mEditTextContent.setText("");
		}
	}

	@Override
	public void onFailure(String error) {
		DialogHelper.dismissDialog(layout.sendingDialog);

		ToastUtils.showShort(layout.context, error);
	}


}
