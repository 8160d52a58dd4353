/*
 * Caches an RSS row's icon, name, type name and subscribe marker views, looked up once per
 * inflated row.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alnedex.xiaozhi.widget.RoundImageView3;

class RssHolder {
    public RoundImageView3 icon   = null;

    public TextView name    = null;

    public TextView typeName    = null;

    public ImageView    subscribeIcon = null;

}
