/*
 * Shares the current news when an item in the recommend grid is tapped. It passes the tapped
 * position, the activity's newsInfo and the detail's surl to ShareHelper.shareNews.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.common.ShareHelper;

class RecommendItemClickListener implements AdapterView.OnItemClickListener
{
    final DetailViewBinder outer;
    final FlowNewsDetail detail;

    RecommendItemClickListener(DetailViewBinder outer, FlowNewsDetail detail)
    {
        this.outer = outer;
        this.detail = detail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (detail != null)
        {
            try
            {
                // The context is cast to Activity. Any exception from the cast or the share is
                // caught and printed, so a failed share leaves the page running.
                ShareHelper.shareNews((Activity) outer.activity.context, position, outer.activity.newsInfo, detail.surl);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
