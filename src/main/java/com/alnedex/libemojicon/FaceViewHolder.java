/*
 * Holds a grid cell's ImageView for reuse, with a reference to its adapter.
 */
package com.alnedex.libemojicon;

import android.widget.ImageView;

class FaceViewHolder {
	public ImageView icon;

	final EmojiGridAdapter adapter;

	FaceViewHolder(final EmojiGridAdapter adapter) {
		this.adapter = adapter;
	}

}
