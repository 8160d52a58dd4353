package com.alnedex.xiaozhi.detail;

import com.alnedex.xiaozhi.detail.adapter.CommentListAdapter;

/**
 * Comment panel of a detail screen, driven by CommentPresenter: the hot list (comment header and
 * adapter), the full list (like header and adapter), the comment count, the comment input and
 * the load-more pull.
 */
public interface BottomBarCallback {

	void updateCommentCount(int count);

	/** More pages of comments may follow: the load-more pull is on. */
	void showLoadMore();

	/** The last page arrived: the load-more pull is off. */
	void hideLoadMore();

	/**
	 * Goes with setCommentAdapter for the hot list, as addLikeHeader goes with setLikeAdapter for
	 * the full list.
	 */
	void addCommentHeader();

	void setCommentAdapter(CommentListAdapter adapter);

	void addLikeHeader();

	void setLikeAdapter(CommentListAdapter adapter);

	void onCommentAdded();

	/** Opens the comment input. */
	void showCommentBar();

	/** Closes the comment input. */
	void hideCommentBar();

	void focusComments();

	void focusLikeList();
}
