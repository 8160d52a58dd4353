package com.alnedex.xiaozhi.user.biz.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One cell of the interest grid; selectedMark shows whether the interest is picked.
 */
class InterestViewHolder {
	/**
	 * The fields are filled once per inflated cell and then reused through the view's tag.
	 */
	ImageView image;
	TextView name;
	ImageView selectedMark;
}
