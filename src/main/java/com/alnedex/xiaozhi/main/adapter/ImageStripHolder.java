/*
 * Keeps the single image view of a strip item, reused through the view's tag.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.ImageView;

class ImageStripHolder {

    final ImageStripAdapter host;

    ImageView image;

    ImageStripHolder(ImageStripAdapter host) {
        this.host = host;
    }
}
