package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;

import java.util.List;

/**
 * A page of comments on the older all-comments page: appended; a first page that fails or is
 * empty leaves the retry text.
 */
class AllCommentsCallback extends DownloadCallback<List<Comment>> {
	private final NewsDetailAllCommActivity activity;

	AllCommentsCallback(NewsDetailAllCommActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(List<Comment> comments) {
		if (activity.isFinishing()) {
			return;
		}
		// Loading stops on both outcomes before anything else is shown.
		stopLoading();
		if (comments != null && !comments.isEmpty()) {
			NewsDetailAllCommActivity.getListView(activity).setVisibility(View.VISIBLE);
			NewsDetailAllCommActivity.accessAppendComments(activity, comments);
		} else if (NewsDetailAllCommActivity.getListView(activity).getAdapter().getCount() <= 1) {
			NewsDetailAllCommActivity.getRefreshView(activity).setText(R.string.news_detail_comment_num_0);
			NewsDetailAllCommActivity.getRefreshView(activity).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String msg) {
		// Logged even when the screen is finishing.
		NewsDetailAllCommActivity.getLog(activity).e("comments: " + msg);
		if (activity.isFinishing()) {
			return;
		}
		stopLoading();
		// The error text replaces the list only when nothing has loaded yet.
		if (NewsDetailAllCommActivity.getListView(activity).getAdapter().getCount() <= 1) {
			NewsDetailAllCommActivity.getRefreshView(activity).setText(R.string.loading_error_text);
			NewsDetailAllCommActivity.getRefreshView(activity).setVisibility(View.VISIBLE);
		}
	}

	private void stopLoading() {
		activity.loadingAnim.stop();
		NewsDetailAllCommActivity.getLoadingImage(activity).setVisibility(View.GONE);
		NewsDetailAllCommActivity.accessStopListRefresh(activity);
	}
}
