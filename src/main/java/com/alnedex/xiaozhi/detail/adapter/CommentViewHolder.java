/*
 * Caches the views of one comment row, kept as the row's tag and handed to
 * CommentLikeTouchListener to update the like icon and count.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.widget.CircleImageView;

class CommentViewHolder {
	public CircleImageView avatar;
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;
	public TextView likeCountView;
	public ImageView likeIcon;
	public View divider;
}
