/*
 * Caches the three views of a grid cell so RssGridAdapter.getView skips findViewById on recycled
 * cells.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.widget.RoundImageView3;

class SimpleViewHolder {
    public RoundImageView3 cover;

    public ImageView subscribeIcon;

    public TextView title;
}
