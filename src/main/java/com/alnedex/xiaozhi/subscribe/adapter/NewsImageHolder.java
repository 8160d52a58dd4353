/*
 * Adds to the text-row fields the image strip container and four square image views, which
 * bindImageHolder shows in order up to the image count.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.widget.LinearLayout;

import com.alnedex.xiaozhi.subscribe.widget.SquareImageView;

class NewsImageHolder extends NewsTextHolder {
    public LinearLayout imageRow        = null;
    public SquareImageView imageView1      = null;
    public SquareImageView imageView2      = null;
    public SquareImageView imageView3      = null;
    public SquareImageView imageView4      = null;
}
