/*
 * Caches the five views of one comment row so CommentAdapter does not repeat findViewById for
 * recycled rows.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    public ImageButton checkButton;
    public ImageView thumbnail;
    public TextView title;
    public TextView source;
    public TextView time;

}
