/*
 * Holds the icon and label views of one ShareAdapter row, kept in its tag.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
	public ImageView iconView;
	public TextView labelView;
}
