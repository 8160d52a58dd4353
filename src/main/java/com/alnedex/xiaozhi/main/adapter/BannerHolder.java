/*
 * Caches a banner page's image and title views so NewsBannerAdapter can reuse recycled pages.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BannerHolder {

    ImageView image;
    TextView title;
    }
