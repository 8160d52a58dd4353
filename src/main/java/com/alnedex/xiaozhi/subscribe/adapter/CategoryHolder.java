/*
 * Caches a category row's icon, name and divider views, looked up once per inflated row.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CategoryHolder {
    public ImageView icon   = null;
    public TextView name    = null;
	public View divider 	= null;
}
