/*
 * Caches the views of one image-and-title row of FlowNewsAdapter, including its yes and no vote
 * panels, counts and labels. A recycled row can then be rebound without lookups.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ImageTextHolder {

    final FlowNewsAdapter host;

    ImageView image;
    FrameLayout root;
    TextView title;

    LinearLayout container;
    TextView yesPanel;
    TextView noPanel;
    TextView yesCount;
    TextView noCount;
    TextView yesLabel;
    TextView noLabel;

    ImageTextHolder(FlowNewsAdapter host) {
        this.host = host;
    }
}
