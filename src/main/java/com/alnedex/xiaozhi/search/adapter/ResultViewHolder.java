/*
 * Holds the five views of one result row, so SearchResultAdapter can reuse them.
 */
package com.alnedex.xiaozhi.search.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder {
	TextView title;
	ImageView image;
	TextView source;
	TextView time;
	TextView label;
}
