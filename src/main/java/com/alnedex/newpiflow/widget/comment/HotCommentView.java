package com.alnedex.newpiflow.widget.comment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.newpiflow.activity.MoreCommentActivity;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.model.multimedia.Banner;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot comments under a detail (ya_detail_hot_comment): a title, the comments, and a button to
 * all the comments (MoreCommentActivity), which shows the count. The comments and title shown last
 * are kept (hotComments, hotTitle) for the comment screen the toolbar opens.
 */
public class HotCommentView extends LinearLayout {

	/** The count on the "all comments" button changed (a comment was added on the comment screen). */
	public interface ChangeBtnCommNumInterface {
		void changeBtnCommNum(int commNum);
	}

	/**
	 * Static and replaced in onFinishInflate by each new view, so only the most recently inflated
	 * view's count changes through it.
	 */
	public static ChangeBtnCommNumInterface mChangeBtnCommNumInterface;

	/**
	 * Static and shared by every instance; the last setContent call decides what it holds.
	 */
	public static ArrayList<Comment> hotComments;

	public static String hotTitle;

	private ImageLoader imageLoader;
	private TextView titleTv;
	private LinearLayout listLy;
	private TextView moreTv;
	private String id;
	private String title;
	private String src;
	private String time;
	private int num;
	private int isComm;

	public HotCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleTv = (TextView) findViewById(R.id.comment_title_tv);
		listLy = (LinearLayout) findViewById(R.id.hot_comment_list);
		moreTv = (TextView) findViewById(R.id.more_comment_tv);
		moreTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), MoreCommentActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("title", title);
				intent.putExtra("src", src);
				intent.putExtra("tm", time);
				intent.putExtra("comm", num);
				intent.putExtra("isComm", isComm);
				// The list is passed along only when it has comments.
				if (hotComments != null && hotComments.size() > 0) {
					intent.putParcelableArrayListExtra("commentContent", hotComments);
				}
				getContext().startActivity(intent);
			}
		});
		mChangeBtnCommNumInterface = new ChangeBtnCommNumInterface() {
			@Override
			public void changeBtnCommNum(int commNum) {
				num = commNum;
				showNum();
			}
		};
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setInfo(String id, String title, String src, String time, int num, int isComm) {
		this.id = id;
		this.title = title;
		this.src = src;
		this.time = time;
		this.num = num;
		this.isComm = isComm;
		showNum();
	}

	private void showNum() {
		// With num 12 this shows the go_comm_detail text followed by (12).
		moreTv.setText(getResources().getString(R.string.go_comm_detail) + "(" + num + ")");
	}

	public void setTitle(String title) {
		// Stored in the static hotTitle as well as shown, for the comment screen.
		hotTitle = title;
		titleTv.setText(title);
	}

	/** The comments are shown (the banner ad of the comments is not part of this list). */
	public void setContent(List<Comment> comments, int theme, Banner commentBanner) {
		// A copy is kept, so later changes to the caller's list do not reach hotComments; null
		// becomes an empty list.
		hotComments = comments == null ? new ArrayList<Comment>() : new ArrayList<Comment>(comments);
		if (commentBanner != null) {
			// The banner is only logged here and is not shown in this view.
			LogTools.showLog("HotCommentView", "comment banner " + commentBanner + " left to the comment screen");
		}
		// Old rows are removed first, so repeated calls do not stack comments.
		listLy.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		int headSize = DensityUtils.dp2px(getContext(), 36);
		PiAccountManager accountManager = PiAccountManager.newInstance(getContext());
		for (Comment comment : hotComments) {
			// Every row must be a CommentItemView, because changeTheme casts each child to that
			// type.
			CommentItemView item = (CommentItemView) inflater.inflate(R.layout.ya_comment_item_layout, listLy, false);
			item.setComment(comment, imageLoader, headSize, headSize, accountManager);
			item.changeTheme(theme);
			listLy.addView(item);
		}
		changeTheme(theme);
	}

	public void changeTheme(int theme) {
		// Theme 1 uses the night colour; any other value uses the day colour.
		int color = getResources().getColor(theme == 1 ? R.color.hot_comment_title_night : R.color.hot_comment_title);
		titleTv.setTextColor(color);
		moreTv.setTextColor(color);
		for (int i = 0; i < listLy.getChildCount(); i++) {
			((CommentItemView) listLy.getChildAt(i)).changeTheme(theme);
		}
	}
}
