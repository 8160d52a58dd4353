/*
 * Binds MyComment entries, wrapped in CommentItem, to list rows. Each row shows an avatar
 * thumbnail, the comment text, a label/time/like-count line and the title of the linked news.
 * SelectableListAdapter supplies the item list and the check-button state; this class fills only
 * the comment views. It attaches a NewsDetailClickListener to the news-title view so a tap opens
 * that news item.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.core.imagedownload.GlideImageLoader;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.DensityUtils;
import com.alnedex.core.utils.ImageUtils;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.setting.MyComment;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.user.biz.item.CommentItem;
import com.alnedex.xiaozhi.user.biz.item.SelectableItem;
import com.alnedex.xiaozhi.user.biz.listener.FavoriteListener;

import java.util.ArrayList;

public class CommentAdapter extends SelectableListAdapter {
	protected CommonLog commentLog = LogFactory.createLog();

	/**
	 * Two spaces that separate the parts of the stats line built in getView.
	 */
	private final String separator = "  ";
	private LayoutInflater inflater;
	/**
	 * The label strings are read once in the constructor so getView does not look them up for
	 * every row.
	 */
	private String commentLabel = "";
	private String likeLabel = "";
	private String titleLabel = "";
	private int imageWidth;
	private int imageHeight;
	Context context;

	public CommentAdapter(Context context, ArrayList<SelectableItem> items,
			FavoriteListener listener) {
		super(items, listener);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		commentLabel = context.getResources().getString(
				R.string.xiaozhi_alnedex_comment);
		likeLabel = context.getResources().getString(
				R.string.xiaozhi_alnedex_like);
		titleLabel = context.getResources().getString(
				R.string.xiaozhi_alnedex_source);

		// A 40dp square converted to pixels, passed to ImageUtils.composelargerImgUrl to size the
		// avatar request.
		imageWidth = DensityUtils.dp2px(context, 40);
		imageHeight = DensityUtils.dp2px(context, 40);
	}

	/**
	 * 刷新list
	 */
	public void appendItems(ArrayList<SelectableItem> items) {
		// When the backing list is null the new items are dropped and no redraw happens; otherwise
		// they are appended after the existing rows.
		if (this.items != null) {
			this.items.addAll(items);
			super.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;

		// A row is inflated and its views are looked up only once; recycled rows get their holder
		// back from the view tag.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.alnedex_my_comment_item,
					parent, false);

			viewHolder = new CommentViewHolder();

			viewHolder.checkButton = (ImageButton) contentView
					.findViewById(R.id.ig_checkbox);
			viewHolder.thumbnail = (ImageView) contentView
					.findViewById(R.id.thumbnail_imag);
			viewHolder.title = (TextView) contentView
					.findViewById(R.id.title_content);
			viewHolder.source = (TextView) contentView
					.findViewById(R.id.title_text);
			viewHolder.time = (TextView) contentView
					.findViewById(R.id.title_source);

			contentView.setTag(viewHolder);

		} else {
			viewHolder = (CommentViewHolder) contentView.getTag();
		}

		// The list must hold only CommentItem objects, or this cast throws. The base getItem
		// returns null only for an out-of-range position.
		CommentItem item = (CommentItem) super.getItem(position);
		if (item != null) {

			super.bindCheckButton(viewHolder.checkButton, item);

			MyComment myComment = item.getComment();
			// An empty or null avatar URL sets the default icon explicitly, so a recycled row does
			// not keep another comment's picture.
			if (myComment.uHurl != null
					&& !myComment.uHurl.equalsIgnoreCase("")) {

				String url = ImageUtils.composelargerImgUrl(myComment.uHurl,
						imageWidth, imageHeight);

				GlideImageLoader.getInstance(context).loadImageLoader(context,
						viewHolder.thumbnail, url, "centerCrop",
						R.drawable.xiaozhi_icon_defult);

			} else {
				viewHolder.thumbnail
						.setImageResource(R.drawable.xiaozhi_icon_defult);
			}

			if (!TextUtils.isEmpty(myComment.content)) {
				viewHolder.title.setText(myComment.content);
			}

			// Builds, for example, commentLabel + "  " + formatted time + "  " + "12" + likeLabel
			// when like is 12.
			StringBuilder commentAll = new StringBuilder(commentLabel);
			commentAll
					.append(separator)
					.append(StringUtils.commentTime(myComment.tm))
					.append(separator)
					.append(myComment.like)
					.append(likeLabel);
			viewHolder.source.setText(commentAll.toString());

			// 评论对应新闻的标题
			if (myComment.newsinfo != null) {
				// A news entry without a title still shows the bare source label, and the row
				// stays clickable.
				if (!TextUtils.isEmpty(myComment.newsinfo.title)) {
					viewHolder.time.setText(titleLabel
							+ myComment.newsinfo.title);

				} else {
					commentLog.i("myComment.newsinfo.title is null !");
					viewHolder.time.setText(titleLabel);
				}

				// 评论点击事件，跳到新闻详情页
				viewHolder.time.setOnClickListener(new NewsDetailClickListener(
						this, myComment));
			} else {
				// Clearing both the text and the listener stops a recycled row from showing or
				// opening the previous comment's news.
				viewHolder.time.setText("");
				viewHolder.time.setOnClickListener(null);
			}
		}

		return contentView;
	}

}
