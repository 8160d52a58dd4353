/*
 * Holds the root, image, title and vote panel views of one image-text-panel row of
 * FlowNewsAdapter. Keeping them lets the adapter rebind recycled rows cheaply.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ImageTextPanelHolder {

    final FlowNewsAdapter host;

    FrameLayout root;
    ImageView image;
    TextView title;

    LinearLayout container;
    TextView yesPanel;
    TextView noPanel;
    TextView yesCount;
    TextView noCount;
    TextView yesLabel;
    TextView noLabel;

    ImageTextPanelHolder(FlowNewsAdapter host) {
        this.host = host;
    }
}
