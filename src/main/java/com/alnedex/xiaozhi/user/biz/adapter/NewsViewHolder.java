/*
 * Holds the time, icon, title, image and description views of one NewsListAdapter row, together
 * with the owning adapter.
 */
package com.alnedex.xiaozhi.user.biz.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    final NewsListAdapter owner;
    TextView time;
    ImageView icon;
    TextView title;
    ImageView image;
    TextView desc;
    
    
    NewsViewHolder(NewsListAdapter owner) {
      this.owner = owner;
    }

}
