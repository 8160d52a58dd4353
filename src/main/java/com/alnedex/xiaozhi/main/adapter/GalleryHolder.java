package com.alnedex.xiaozhi.main.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedex.xiaozhi.main.ui.MyHorizontalScrollView;

/**
 * View references for a row with a horizontal image gallery, bound once per inflated view.
 */
class GalleryHolder {

    final FlowNewsAdapter host;

    FrameLayout root;
    MyHorizontalScrollView gallery;
    TextView title;

    /**
     * Voting block of the row.
     */
    LinearLayout container;
    TextView yesPanel;
    TextView noPanel;
    TextView yesCount;
    TextView noCount;
    TextView yesLabel;
    TextView noLabel;

    GalleryHolder(FlowNewsAdapter host) {
        this.host = host;
    }
}
