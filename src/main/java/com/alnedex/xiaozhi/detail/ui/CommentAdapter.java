package com.alnedex.xiaozhi.detail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.se.model.FlowNewsinfo;
import com.alnedex.se.model.setting.Comment;
import com.alnedex.xiaozhi.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Comments of a news item (the older model's) in the older detail screens: name, time, text and
 * praise count.
 */
class CommentAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final String anonymous;
	/**
	 * One formatter per adapter. SimpleDateFormat is not thread-safe, so binding must stay on one
	 * thread.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	private List<Comment> comments = new ArrayList<Comment>();

	CommentAdapter(Context context, FlowNewsinfo newsInfo) {
		this.inflater = LayoutInflater.from(context);
		this.anonymous = context.getString(R.string.comment_anonymous);
	}

	void setData(List<Comment> comments) {
		// Null becomes an empty list. A given list is kept, not copied, and nothing is notified.
		this.comments = comments == null ? new ArrayList<Comment>() : comments;
	}

	void setComments(List<Comment> comments) {
		// Same as setData; the caller must call notifyDataSetChanged.
		setData(comments);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Comment ids serve as item ids, so a row's id does not change with its position.
		return comments.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_comment_item, parent, false);
		}
		// tm is in seconds and Date takes milliseconds, hence the factor of 1000. An empty or null
		// name shows the anonymous label.
		Comment comment = comments.get(position);
		((TextView) convertView.findViewById(R.id.alivc_user_name))
				.setText(TextUtils.isEmpty(comment.uName) ? anonymous : comment.uName);
		((TextView) convertView.findViewById(R.id.alivc_user_create_time))
				.setText(timeFormat.format(new Date(comment.tm * 1000)));
		((TextView) convertView.findViewById(R.id.alivc_user_comment)).setText(comment.content);
		((TextView) convertView.findViewById(R.id.alivc_list_item_zan_count)).setText(StringUtils.getNum(comment.like));
		return convertView;
	}
}
