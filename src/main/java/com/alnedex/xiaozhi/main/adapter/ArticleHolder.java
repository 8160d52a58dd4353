/*
 * Caches the views of one article row, with its title, subtitle, vote panels, counts and votes
 * label, so FlowNewsAdapter can rebind a recycled row without repeated lookups.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class ArticleHolder {

    final FlowNewsAdapter host;

    FrameLayout root;
    TextView title;
    TextView subtitle;

    LinearLayout container;
    TextView yesPanel;
    TextView noPanel;
    TextView yesCount;
    TextView noCount;
    TextView votesLabel;

    ArticleHolder(FlowNewsAdapter host) {
        this.host = host;
    }
}
