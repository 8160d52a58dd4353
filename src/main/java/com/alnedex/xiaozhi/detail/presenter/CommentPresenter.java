/*
 * Drives the comment section of a news detail screen. loadHotComments fetches the hot comments;
 * its callback shows up to three of them, keeps those in allComments and then calls
 * loadAllComments. The all-comments callback appends each page, minus those hot entries, to
 * hotComments and rebuilds the all list. A comment typed in the dialog goes to the server through
 * updateComment first, and only on success does submitComment put it at the head of hotComments.
 * The callbacks reach into the package-private fields, and release clears listener so the load
 * callbacks stop.
 */
package com.alnedex.xiaozhi.detail.presenter;

import android.content.Context;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.CommentManager;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.detail.BottomBarCallback;
import com.alnedex.xiaozhi.detail.adapter.CommentListAdapter;
import com.alnedex.xiaozhi.detail.ui.NewsDetailActivity;
import com.alnedex.xiaozhi.detail.ui.view.CommentDialog;
import com.alnedex.xiaozhi.detail.ui.view.CommentDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter {

	CommonLog log = LogFactory.createLog();

	Context context = null;
	BottomBarCallback listener = null;

	private FlowNewsinfo newsInfo = null;

	private CommentDialogBuilder commentView = null;
	private CommentDialog commentDialog = null;

	private CommentManager commentManager = null;
	private PiAccountManager accountManager = null;

	private CommentListAdapter hotAdapter = null;
	/**
	 * This list accumulates the all-comments pages plus comments submitted locally, and it is what
	 * showAllComments displays.
	 */
	List<Comment> hotComments = null;

	/**
	 * Holds the hot comments shown; used to dedupe paged results and to update likes.
	 */
	List<Comment> allComments = null;
	private CommentListAdapter allAdapter = null;

	/**
	 * This is the next all-comments page to request. It starts at 1 and is advanced by
	 * AllCommentsCallback after each non-empty page.
	 */
	int page = 1;

	public CommentPresenter(Context context, BottomBarCallback listener, FlowNewsinfo newsInfo) {

		this.context = context;
		this.listener = listener;
		this.newsInfo = newsInfo;
	}

	public void loadHotComments() {

		commentManager = CommentManager.getInstance(context.getApplicationContext(), NewsDetailActivity.class.getName());
		commentManager.getNewsComments(String.valueOf(newsInfo.id), 1, new HotCommentsCallback(this));
	}

	/**
	 * Uses the commentManager assigned in loadHotComments or updateComment, so one of those must
	 * run first.
	 */
	public void loadAllComments() {

		commentManager.getAllComments(String.valueOf(newsInfo.id), page, new AllCommentsCallback(this));
	}

	void showHotComments(List<Comment> list) {

		List<Comment> list2 = new ArrayList<Comment>();

		// Example: five hot comments give a list of the first three, while two comments are used
		// as they are.
		if (list.size() > 3) {
			list2.add(list.get(0));
			list2.add(list.get(1));
			list2.add(list.get(2));
		} else {
			list2 = list;
		}

		hotAdapter = new CommentListAdapter(context, newsInfo);
		hotAdapter.setComments(list2);

		listener.addCommentHeader();
		listener.setCommentAdapter(hotAdapter);
	}

	final void showAllComments(List<Comment> list) {

		allAdapter = new CommentListAdapter(context, newsInfo);
		allAdapter.setComments(list);

		listener.addLikeHeader();
		listener.setLikeAdapter(allAdapter);
	}

	public void showCommentDialog() {

		// The dialog is built once and reused, and the keyboard is reopened on every show.
		if (null == commentView || null == commentDialog) {

			commentView = new CommentDialogBuilder(context, new CommentSubmitListener(this));
			commentDialog = commentView.createDialog();
		}

		commentView.openKeyboard();
		commentDialog.show();
	}

	void updateComment(final String content) {

		commentManager = CommentManager.getInstance(context.getApplicationContext(), NewsDetailActivity.class.getName());
		commentManager.updateComment(newsInfo.id, 0, content, new CommentUpdateCallback(this, content));
	}

	public void submitComment(String content) {

		Comment comment = new Comment();

		accountManager = PiAccountManager.getInstance(context.getApplicationContext(), NewsDetailActivity.class.getName());
		User user = accountManager.getUser();
		if (null != user) {
			comment.uName = user.nickName;
			comment.uHurl = user.headurl;
			comment.userId = user.userid;
		}
		comment.content = content;
		// The timestamp is in seconds, not milliseconds.
		comment.tm = System.currentTimeMillis() / 1000;
		comment.iup = 1;

		if (null == hotComments) {
			hotComments = new ArrayList<Comment>();
		}
		// The comment is inserted at index 0 so it appears first, and the all adapter is rebuilt
		// from the whole list.
		hotComments.add(0, comment);
		showAllComments(hotComments);

		listener.onCommentAdded();
	}

	public void dismissDialog() {

		if (null != commentDialog) {
			commentDialog.dismiss();
		}
	}

	public void hideCommentView() {

		if (null != commentView) {
			commentView.closeKeyboard();
		}
	}

	public void closeDialog() {

		dismissDialog();
	}

	public void release() {

		// Each manager is unregistered under the same activity class name it was obtained with.
		if (null != commentManager) {
			commentManager.unRegister(NewsDetailActivity.class.getName());
		}
		if (null != accountManager) {
			accountManager.unRegister(NewsDetailActivity.class.getName());
		}
		if (null != listener) {
			// AllCommentsCallback and HotCommentsCallback return early when listener is null, so
			// no more list updates reach the screen from them.
			listener = null;
		}
	}

	public void updateLikeInAll(Comment currentComment) {

		if (null != allComments) {
			for (Comment comment : allComments) {
				// Matches with equalsWithoutUp and stops at the first hit, so only one entry is
				// incremented.
				if (comment.equalsWithoutUp(currentComment)) {
					comment.iup += 1;
					comment.like += 1;
					hotAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	public void updateLikeInHot(Comment currentComment) {

		if (null != hotComments) {
			for (Comment comment : hotComments) {
				// Same first-match rule as updateLikeInAll, applied to the accumulated all list.
				if (comment.equalsWithoutUp(currentComment)) {
					comment.iup += 1;
					comment.like += 1;
					allAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * Removes from list, in place, the first entry matching each held hot comment and returns that
	 * same list. Example: with hot comments A and B and a page [A, C, B, A], A at index 0 and then
	 * B are removed, leaving [C, A]. The second A stays because each hot comment removes at most
	 * one match.
	 */
	public List<Comment> filterDuplicates(List<Comment> list) {

		// With no hot comments held, the page passes through unchanged.
		if (null == allComments || allComments.size() <= 0) {
			return list;
		}
		int size = allComments.size();
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < list.size(); j++) {
				if (list.get(j).equalsWithoutUp(allComments.get(i))) {
					list.remove(j);
					break;
				}
			}
		}

		return list;
	}
}
