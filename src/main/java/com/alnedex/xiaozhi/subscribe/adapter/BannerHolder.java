/*
 * Caches a banner page's ImageView so a recycled page is rebound without building a new view.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.widget.ImageView;

class BannerHolder {
	ImageView 	imageView;
}
