/*
 * Backs a comment list made of an optional block of hot comments and then a block of new comments,
 * each block under its own title row. getCount, isEnabled and getView share one position scheme.
 * Title rows are disabled TextViews built fresh each time. Comment rows reuse an inflated item
 * layout whose ViewHolder sits in the view tag. Praise state for the article id comes from
 * MoreCommentProvider and is read again on each comment bind and each tap. A tap raises the like
 * count locally and calls CommentManager.updatePraise, and on success it posts a
 * CHANGE_UI_PRAISE_COMM notification.
 */
package com.alnedex.newpiflow.widget.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnedex.core.utils.TextViewTools;
import com.alnedex.newpiflow.tools.ToastTools;
import com.alnedex.newpiflow.widget.comment.CommentItemCheckAllTextVew;
import com.alnedex.newpiflow.widget.comment.CommentItemView;
import com.alnedex.newpiflow.widget.comment.provider.MoreCommentProvider;
import com.alnedex.newpiflow.widget.iv.PiImageView;
import com.alnedex.se.CommentManager;
import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.se.model.user.User;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.NetWorkUtil;
import com.alnedex.core.utils.StringUtils;
import com.android.volley.VolleyError;
import com.alnedex.se.volley.toolbox.ImageLoader;
import com.alnedex.xiaozhi.R;
import com.alnedex.core.utils.TextViewTools;

import java.util.HashMap;
import java.util.List;

public class MoreCommentAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A value of 1 selects night colors for comment rows and titles; any other value keeps the
	 * layout's own colors for comment rows and the day color for titles.
	 */
	private int mode;
	private ImageLoader imageLoader;
	private PiAccountManager accountManager;

	/**
	 * Stays null when the constructor receives null; setCommentData is the only other place it is
	 * set, and it also ignores null.
	 */
	private List<Comment> comments;
	/**
	 * Null means there is no hot block, so getCount, getView and isEnabled use a single title row
	 * at position 0.
	 */
	private List<Comment> hotComments;
	private LayoutInflater inflater;
	private CommentManager commentManager;
	/**
	 * Article id: the key into the provider's praise map and the first argument of updatePraise.
	 */
	private String id;
	private int type;

	/**
	 * Pixel text size handed to each new CommentItemCheckAllTextVew.
	 */
	private int contentSize;
	/**
	 * Pixel width used to lay out comment text in CommentItemCheckAllTextVew.setText.
	 */
	private int contentWidth;

	/**
	 * Static, so every adapter instance shares it; each reader reloads it from the provider just
	 * before use rather than relying on the last value.
	 */
	private static HashMap<String, List<String>> commInfos;

	public MoreCommentAdapter(Context context, int mode, List<Comment> hotComments, List<Comment> comments,
			LayoutInflater inflater, CommentManager commentManager, String id, int type, ImageLoader imageLoader,
			PiAccountManager accountManager) {
		super();
		this.imageLoader = imageLoader;
		// A null argument leaves the field null, and the row layout treats that as an absent
		// block.
		if (comments != null) {
			this.comments = comments;
		}
		if (hotComments != null) {
			this.hotComments = hotComments;
		}

		this.inflater = inflater;
		this.commentManager = commentManager;
		this.accountManager = accountManager;
		this.id = id;
		this.type = type;
		this.context = context;
		this.mode = mode;
		LogTools.showLog("hui", "comments---" + comments.size());
		contentSize = context.getResources().getDimensionPixelSize(R.dimen.comment_content_size);
		contentWidth = context.getResources().getDimensionPixelSize(R.dimen.comment_item_content_width);
	}

	/*
	 * 设置item是否可以触发事件在item监听中
	 * 
	 * @see android.widget.BaseAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int position) {

		// 不可点击 为热门评论Title 和新鲜评论Title
		if (position == 0 || (hotComments != null && comments != null && position == hotComments.size() + 1)) {
			// Titles sit at 0 and, with a hot block, right after it; for example, with 3 hot
			// comments, position 4 is the new-comments title.
			return false;
		}
		return super.isEnabled(position);

	}

	@Override
	public int getCount() {
		// With no new comments there are no rows at all, hot comments included.
		if (comments.size() == 0) {
			return comments.size();
		}
		// Two titles plus both blocks: 3 hot and 5 new comments give 10 rows, with the hot title
		// at 0, hot rows 1 to 3, the new title at 4 and new rows 5 to 9.
		if (hotComments != null && comments != null)
			return comments.size() + hotComments.size() + 2;
		// Only the new-comments title at 0, then new rows from 1.
		return comments.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View view = null;
		// Title rows are TextViews built without the convertView, so a recycled title has no
		// ViewHolder tag and a fresh item layout is inflated in its place.
		if (convertView == null || convertView instanceof TextView) {
			convertView = inflater.inflate(R.layout.ya_comment_item_layout, null);
			holder = new ViewHolder();
			holder.ivHead = (PiImageView) convertView.findViewById(R.id.headimg_iv);
			holder.tvNick = (TextView) convertView.findViewById(R.id.nick_tv);
			holder.tvTime = (TextView) convertView.findViewById(R.id.time_tv);
			holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.content_layout);
			holder.checkAllTv = (TextView) convertView.findViewById(R.id.collapsible_isShow);
			// Each holder owns one content text view; the row builders attach it to frameLayout
			// again on every bind.
			holder.allTextVew = new CommentItemCheckAllTextVew(context, contentSize);

			holder.digIv = (ImageView) convertView.findViewById(R.id.dig_iv);
			holder.digIv.setVisibility(View.VISIBLE);

			holder.praiseTv = (TextView) convertView.findViewById(R.id.praise_tv);
			holder.line = convertView.findViewById(R.id.no_use_line);

			// Text sizes are set in pixels through TextViewTools once per inflated row, not on
			// each bind.
			TextViewTools.setTextViewSizeByComplexUnitPx(context, holder.tvNick, 13.0F);
			TextViewTools.setTextViewSizeByComplexUnitPx(context, holder.tvTime, 12.0F);
			TextViewTools.setTextViewSizeByComplexUnitPx(context, holder.praiseTv, 13.0F);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Night colors are applied on every bind; when mode is not 1 nothing is reset here, so the
		// inflated colors stay.
		if (1 == mode) {
			holder.line.setBackgroundColor(context.getResources().getColor(R.color.more_comment_line_night));
			holder.tvNick.setTextColor(context.getResources().getColor(R.color.hot_comment_title_night));
			holder.tvTime.setTextColor(context.getResources().getColor(R.color.hot_comment_night));
			holder.praiseTv.setTextColor(context.getResources().getColor(R.color.hot_comment_title_night));
		}
		// 第一个
		if (position == 0 && hotComments != null && comments.size() != 0) { // 热门评论
			// Title rows ignore convertView and return a new TextView each time.
			view = commentTextView(R.string.comment_hot);
		}
		// 第二个
		else if ((hotComments != null && position == hotComments.size() + 1)
				|| (hotComments == null && position == 0)) { // 新鲜评论

			view = commentTextView(R.string.comment_new);

		}
		// 热门评论
		else if (hotComments != null && position > 0 && position < hotComments.size() + 1) {

			if (comments.size() == 0) {
				position = position;
			} else {
				position = position - 1;
			}
			view = hotCommentTextView(convertView, position, holder);
		} else { // 新鲜评论

			if (hotComments != null) {
				// This subtracts both titles and the hot rows. With 3 hot comments, position 5
				// maps to new comment 0. Without a hot list, only the single title is skipped.
				position = position - 2 - hotComments.size();
			} else {
				position = position - 1;
			}
			view = commentTextView(convertView, position, holder);
		}
		return view;
	}

	/**
	 * Fills a hot-comment row from hotComments at the given index and returns the same
	 * convertView, whose root is cast to CommentItemView so that the row keeps its Comment.
	 */
	private View hotCommentTextView(View convertView, final int position, final ViewHolder holder) {
		final Comment comment = hotComments.get(position);
		CommentItemView commentItemView = (CommentItemView) convertView;
		commentItemView.setComment(comment);
		LogTools.showLog("hui", "comments---" + comments.size());
		// A missing user name falls back to the unknown-user string.
		if (StringUtils.isEmpty(comment.getuName())) {
			holder.tvNick.setText(R.string.comment_unknow_user);
		} else {
			holder.tvNick.setText(comment.getuName());
		}
		if ("-2" == StringUtils.commentTime(comment.getTm())) {
			holder.tvTime.setText(R.string.comm_time);
		} else {
			holder.tvTime.setText(StringUtils.commentTime(comment.getTm()));
		}
		// setText returns whether the check-all toggle must show; the view's rect width and height
		// then become the frame's layout params.
		boolean checkAll = holder.allTextVew.setText(comment.getContent(), contentWidth, comment);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.allTextVew.getRectWidth(),
				holder.allTextVew.getRectHeight());
		// The holder's text view may still be attached from an earlier bind; removing it first
		// keeps addView from failing on a view that already has a parent.
		holder.frameLayout.removeAllViews();
		holder.frameLayout.addView(holder.allTextVew, params);

		showIsShow(checkAll,holder.checkAllTv);
		
		holder.checkAllTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After modifyNoCaculate the rect is read again and the view is added again at the
				// new size; the toggle hides itself but keeps its layout space.
				holder.allTextVew.modifyNoCaculate();
				v.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.allTextVew.getRectWidth(),
						holder.allTextVew.getRectHeight());
				holder.frameLayout.removeAllViews();
				holder.frameLayout.addView(holder.allTextVew, params);
				LogTools.showLog("comment", "checkAllTv onclick");
			}
		});

		// Zero likes shows blank text rather than 0.
		if (comment.getLike() == 0) {
			holder.praiseTv.setText("");
		} else {
			holder.praiseTv.setText(String.valueOf(comment.getLike()));
		}
		// The listener receives the index into hotComments and is marked so that its praise path
		// reads the count from hotComments with that index.
		holder.digIv.setOnClickListener(new MoreCommentAdapter.DigClickListener(comment.getId(), position, true));
		// The praise map links the article id to the ids of comments already praised; membership
		// picks the filled or the empty dig icon.
		commInfos = MoreCommentProvider.getMoreCommentProvider().getPraiseInfoMap(id);
		if (null != commInfos && commInfos.containsKey(id)) {
			List<String> commIds = commInfos.get(id);
			if (commIds.contains(comment.getId())) {
				LogTools.showLog("hui", "----comment_dig_yes------");
				holder.digIv.setImageResource(R.drawable.comment_dig_yes);
			} else {
				LogTools.showLog("hui", "----comment_dig_yes------");
				holder.digIv.setImageResource(R.drawable.comment_dig_no);
			}
		} else {
			holder.digIv.setImageResource(R.drawable.comment_dig_no);
		}

		loadHeadImg(holder, comment);

		return convertView;
	}

	/**
	 * INVISIBLE rather than GONE keeps the toggle's space in the layout.
	 */
	public void showIsShow(boolean isShow,TextView checkAllTv){
		if(isShow){
			checkAllTv.setVisibility(View.VISIBLE);
		}else{
			checkAllTv.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Shows the current user's portrait for their own comments, matched by nickname; otherwise it
	 * loads the comment's avatar url, or shows a default icon when there is none.
	 */
	private void loadHeadImg(final ViewHolder holder, Comment comment) {
		holder.ivHead.setFourCorners(true);
		User user = accountManager.isLogin(context);
		// Clearing the tag first makes any pending request for the row's previous comment fail the
		// url check below.
		holder.ivHead.setTag(R.id.headimg_iv, null);
		if (user != null && user.getNickName().equals(comment.getuName())) {

			accountManager.setPortrait(holder.ivHead, "", context);

		} else {

			if (StringUtils.isNotEmpty(comment.getuHurl())) {
				// The url is kept on the head view, so a late answer for the comment a recycled
				// row showed before is dropped. Requests are limited to 200x200.
				final String url = comment.getuHurl();
				holder.ivHead.setTag(R.id.headimg_iv, url);
				imageLoader.get(url, new ImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (!url.equals(holder.ivHead.getTag(R.id.headimg_iv))) {
							return;
						}
						holder.ivHead.setImageResource(R.drawable.user_icon_comment_normal);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						if (!url.equals(holder.ivHead.getTag(R.id.headimg_iv))) {
							return;
						}
						holder.ivHead.setImageBitmap(response.getBitmap());
					}

					@Override
					public void onProgress(int total, int progress) {

					}
				}, 200, 200);
			} else {
				holder.ivHead.setImageResource(R.drawable.user_icon_comment_normal);
			}

		}
	}

	/**
	 * Same binding as hotCommentTextView, but it reads from comments, uses a non-hot
	 * DigClickListener and adds the divider rule below.
	 */
	private View commentTextView(View convertView, int position, final ViewHolder holder) {
		final Comment comment = comments.get(position);
		CommentItemView commentItemView = (CommentItemView) convertView;
		commentItemView.setComment(comment);
		LogTools.showLog("hui", "comments---" + comments.size());
		if (StringUtils.isEmpty(comment.getuName())) {
			holder.tvNick.setText(R.string.comment_unknow_user);
		} else {
			holder.tvNick.setText(comment.getuName());
		}
		if ("-2" == StringUtils.commentTime(comment.getTm())) {
			holder.tvTime.setText(R.string.comm_time);
		} else {
			holder.tvTime.setText(StringUtils.commentTime(comment.getTm()));
		}
		boolean checkAll = holder.allTextVew.setText(comment.getContent(), contentWidth, comment);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.allTextVew.getRectWidth(),
				holder.allTextVew.getRectHeight());
		holder.frameLayout.removeAllViews();
		holder.frameLayout.addView(holder.allTextVew, params);

		showIsShow(checkAll,holder.checkAllTv);
		holder.checkAllTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.allTextVew.modifyNoCaculate();
				v.setVisibility(View.INVISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(holder.allTextVew.getRectWidth(),
						holder.allTextVew.getRectHeight());
				holder.frameLayout.removeAllViews();
				holder.frameLayout.addView(holder.allTextVew, params);

			}
		});

		if (comment.getLike() == 0) {
			holder.praiseTv.setText("");
		} else {
			holder.praiseTv.setText(String.valueOf(comment.getLike()));
		}
		holder.digIv.setOnClickListener(new MoreCommentAdapter.DigClickListener(comment.getId(), position));
		commInfos = MoreCommentProvider.getMoreCommentProvider().getPraiseInfoMap(id);

		if (null != commInfos && commInfos.containsKey(id)) {
			List<String> commIds = commInfos.get(id);
			if (commIds.contains(comment.getId())) {
				LogTools.showLog("hui", "----comment_dig_yes------");
				holder.digIv.setImageResource(R.drawable.comment_dig_yes);
			} else {
				LogTools.showLog("hui", "----comment_dig_yes------");
				holder.digIv.setImageResource(R.drawable.comment_dig_no);
			}
		} else {
			holder.digIv.setImageResource(R.drawable.comment_dig_no);
		}
		// The divider is hidden only on the last new comment when there are at least 10; with 12
		// comments, index 11 hides it, while with 9 every row keeps it.
		if (position == comments.size() - 1 && comments.size() >= 10) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		loadHeadImg(holder, comment);
		LogTools.showLog("hui", "----newPosition--------------------" + position);
		return convertView;
	}

	/**
	 * Builds a disabled title TextView; its padding is in raw pixels and its color follows mode.
	 */
	private View commentTextView(int res) {
		TextView tv_comment = new TextView(context);
		tv_comment.setText(context.getResources().getText(res));
		tv_comment.setPadding(35, 30, 0, 10);
		TextViewTools.setTextViewSizeByComplexUnitPx(context, tv_comment, 13.0F);
		tv_comment.setEnabled(false);
		if (1 == mode) {
			tv_comment.setTextColor(context.getResources().getColor(R.color.comment_content_color_night));
		} else {
			tv_comment.setTextColor(context.getResources().getColor(R.color.comment_content_color));
		}
		return tv_comment;
	}

	/**
	 * Cached child views of one comment row, stored as the tag of the row root.
	 */
	static class ViewHolder {
		PiImageView ivHead;
		TextView tvNick;
		TextView checkAllTv;
		TextView tvTime;
		ImageView digIv;
		TextView praiseTv;
		FrameLayout frameLayout;
		CommentItemCheckAllTextVew allTextVew;
		View line;
	}

	/**
	 * 新闻回顶评论
	 * 
	 * @param commId
	 * @param v
	 */
	public void clickDig(String commId, View v, int position) {
		commInfos = MoreCommentProvider.getMoreCommentProvider().getPraiseInfoMap(id);
		if (null != commInfos && commInfos.containsKey(id)) {
			List<String> commIds = commInfos.get(id);
			if (commIds.contains(commId)) {
				LogTools.showLogB("以被顶过");
			} else {
				praise(v, commId, position);
				MoreCommentProvider.getMoreCommentProvider().savePraiseInfoMap(id, commId);
			}
		} else {
			praise(v, commId, position);
			MoreCommentProvider.getMoreCommentProvider().savePraiseInfoMap(id, commId);
		}
	}

	/**
	 * 点赞
	 * 
	 * @param v
	 * @param commId
	 * @param position
	 */
	private void praise(View v, final String commId, int position) {
		// The row updates at once, with the filled icon and the like count plus one, before the
		// request is sent; the notification is posted only from onSuccess.
		ViewHolder holderNew = (ViewHolder) v.getTag();
		holderNew.digIv.setImageResource(R.drawable.comment_dig_yes);
		Comment comment = comments.get(position);
		comment.setLike(comment.getLike() + 1);
		holderNew.praiseTv.setText(String.valueOf(comment.getLike()));
		commentManager.updatePraise(id, type, commId, new DownloadCallback<Result>() {

			@Override
			public void onSuccess(Result t) {
				LogTools.showLog("update", "dig success:" + commId);
				postObserver(commId);
			}

			@Override
			public void onFailure(String strMsg) {

			}
		});
	}

	/**
	 * 发出通知
	 * 
	 * @param commId
	 */
	protected void postObserver(String commId) {
		// Listeners of CHANGE_UI_PRAISE_COMM receive the article id as "id" and the praised
		// comment id as "commId".
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("commId", commId);
		NContext.getInstance().getNotificationCenter().postNotification("CHANGE_UI_PRAISE_COMM", bundle);

	}

	/**
	 * One listener per bound dig icon, holding the comment id and its index in the list chosen by
	 * hot.
	 */
	public class DigClickListener implements View.OnClickListener {

		private String commId;
		private int position;
		private boolean hot;

		/**
		 * The public form leaves hot false, so position indexes comments.
		 */
		public DigClickListener(String commId, int position) {
			this.commId = commId;
			this.position = position;
		}

		private DigClickListener(String commId, int position, boolean hot) {
			this(commId, position);
			this.hot = hot;
		}

		@Override
		public void onClick(View v) {
			// The praised id is saved by praise() only once the network check passes, so an
			// offline tap shows the toast and leaves the comment unrecorded.
			commInfos = MoreCommentProvider.getMoreCommentProvider().getPraiseInfoMap(id);
			if (null != commInfos && commInfos.containsKey(id)) {
				List<String> commIds = commInfos.get(id);
				// The list stored under the article key is also checked for null before use.
				if (null != commIds && commIds.contains(commId)) {
					LogTools.showLogB("以被顶过");
					LogTools.showLog("hui", "------已经被顶过-----" + id + " " + commId);
				} else {
					praise(v, position);
					LogTools.showLog("hui", "------未被顶过-----" + id + " " + commId);
				}
			} else {
				praise(v, position);
				LogTools.showLog("hui", "------从未被顶过-----" + position + " " + commId);
			}
		}

		private void praise(View v, int position) {
			int netType = NetWorkUtil.getNetWorkType(context);
			// 0: no network
			if (netType == 0) {
				ToastTools.showToast(v.getContext(), R.string.dig_net_error);
			} else {
				MoreCommentProvider.getMoreCommentProvider().savePraiseInfoMap(id, commId);
				// The dig icon's grandparent is taken as the row root holding the ViewHolder tag,
				// so the icon must stay two levels below it in the item layout.
				View netV = (View) v.getParent().getParent();
				ViewHolder holderNew = (ViewHolder) netV.getTag();
				holderNew.digIv.setImageResource(R.drawable.comment_dig_yes);
				// hot selects the list: with 3 hot comments, a hot tap on index 1 raises
				// hotComments.get(1), while the same index from a new row raises comments.get(1).
				Comment comment = (hot ? hotComments : comments).get(position);
				comment.setLike(comment.getLike() + 1);
				holderNew.praiseTv.setText(String.valueOf(comment.getLike()));
				commentManager.updatePraise(id, type, commId, new DownloadCallback<Result>() {

					@Override
					public void onSuccess(Result t) {

						postObserver(commId);
					}

					@Override
					public void onFailure(String strMsg) {

					}
				});
			}
		}
	}

	/**
	 * A null list keeps the current data but still triggers a refresh.
	 */
	public void setCommentData(List<Comment> list) {
		if (list != null) {
			comments = list;
		}
		notifyDataSetChanged();
	}

	/**
	 * Once set, hotComments cannot go back to null through this method, since null is ignored.
	 */
	public void setHotCommentData(List<Comment> list) {
		if (list != null) {
			hotComments = list;
		}
		LogTools.showLog("hui", "----hotComments----" + (list == null ? 0 : list.size()));
		notifyDataSetChanged();
	}
}
