/*
 * Caches one news row's child views so getView skips repeated lookups.
 */
package com.alnedex.taopikesdk.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    ImageView image;
    TextView title;
    TextView source;
    TextView time;
    TextView label;
}
