/*
 * Caches one vote row's title, cover, summary, source and its yes and no panels, with the counts
 * and the progress bars that ProgressAnimator animates.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class VoteHolder {

    final FlowNewsAdapter host;

    TextView title;
    ImageView cover;
    TextView summary;
    TextView source;

    RelativeLayout yesPanel;
    TextView yesCount;
    ProgressBar yesBar;
    RelativeLayout noPanel;
    TextView noCount;
    ProgressBar noBar;

    VoteHolder(FlowNewsAdapter host) {
        this.host = host;
    }
}
