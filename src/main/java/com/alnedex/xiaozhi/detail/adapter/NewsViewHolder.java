/*
 * Caches the thumbnail and text views of one FlowNewsAdapter row, stored in the row's tag.
 */
package com.alnedex.xiaozhi.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {

	final FlowNewsAdapter adapter;

	NewsViewHolder(
			FlowNewsAdapter adapter
	) {
		this.adapter = adapter;
	}

	TextView title;
	ImageView thumb;
	TextView extra;
	TextView source;
	TextView time;
}
