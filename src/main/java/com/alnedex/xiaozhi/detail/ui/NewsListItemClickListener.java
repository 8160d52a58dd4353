/*
 * Opens the detail page of the tapped item in the related news list.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.common.StartOtherActivity;

import java.util.ArrayList;

class NewsListItemClickListener implements AdapterView.OnItemClickListener
{
    final DetailViewBinder outer;
    final ArrayList list;

    NewsListItemClickListener(DetailViewBinder outer, ArrayList list)
    {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3)
    {
        // Position 0 is the list header
        if (list != null && list.size() > 0 && (position > 0))
        {
            // Subtracting one maps list position to data index, so position 3 opens list.get(2).
            // The list is raw, so each item is cast to FlowNewsinfo.
            StartOtherActivity.startNewsDetail(outer.activity.context, (FlowNewsinfo) list.get(position - 1));
        }
    }
}
