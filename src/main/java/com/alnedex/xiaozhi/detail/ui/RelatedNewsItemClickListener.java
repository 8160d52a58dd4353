/*
 * List item handler that opens the tapped related news item through StartOtherActivity.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

import java.util.ArrayList;

class RelatedNewsItemClickListener implements AdapterView.OnItemClickListener {
    final ArrayList list;
    final WebViewDetailViewBinder owner;

    RelatedNewsItemClickListener(WebViewDetailViewBinder owner, ArrayList arrayList) {
        this.owner = owner;
        this.list = arrayList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null or empty list is ignored, and position 0 never opens anything. Positions from 1
        // map to index position minus 1, so position 3 opens list item 2.
        if (this.list != null && this.list.size() > 0 && position > 0) {
            StartOtherActivity.startNewsDetail(this.owner.activity.context, (FlowNewsinfo) this.list.get(position - 1));
        }
    }
}
