/*
 * Caches a list row's cover, title, follow icon and the area around it so RssListAdapter reuses
 * them when recycling rows.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.widget.RoundImageView3;

class ViewHolder {
    public RoundImageView3 cover;

    public TextView title;

    public ImageView subscribeIcon;

    public View subscribeArea;

}
