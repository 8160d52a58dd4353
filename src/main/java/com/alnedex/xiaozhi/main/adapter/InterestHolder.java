/*
 * Holds the title and check icon of one interest tile; InterestClickListener updates the icon
 * directly.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class InterestHolder {

    final InterestAdapter host;

    TextView title;
    ImageView icon;

    InterestHolder(InterestAdapter host) {
        this.host = host;
    }
}
