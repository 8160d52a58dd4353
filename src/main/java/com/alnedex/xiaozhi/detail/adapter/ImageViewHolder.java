/*
 * Holds the icon view of one RecommendAdapter row, kept in the row's tag.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	public ImageView iconView;
}
