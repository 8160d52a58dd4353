/*
 * Holds the check button, time, title, source and image views of one FlowNewsAdapter row for
 * reuse.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class FlowViewHolder {
    public ImageButton checkButton;
    public TextView time;
    public TextView title;
    public TextView source;
    public ImageView image;


}
