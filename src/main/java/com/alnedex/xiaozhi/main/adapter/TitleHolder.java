/*
 * Caches the single label view of a FlowNewsAdapter title row.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.widget.TextView;

class TitleHolder {

    final FlowNewsAdapter host;

    TextView label;

    TitleHolder(FlowNewsAdapter host) {
        this.host = host;
    }
}
