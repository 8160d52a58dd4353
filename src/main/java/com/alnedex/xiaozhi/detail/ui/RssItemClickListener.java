/*
 * Passes the bound RssInfo to the comment controller's syncRss when tapped. showRss attaches it to
 * the activity's shareIcon, and it does nothing without a comment controller.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.view.View;

import com.alnedex.se.model.rss.RssInfo;

class RssItemClickListener implements View.OnClickListener
{
    final DetailViewBinder outer;
    final RssInfo info;

    RssItemClickListener(DetailViewBinder outer, RssInfo info)
    {
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void onClick(View v)
    {
        if (outer.activity.commentController != null)
        {
            outer.activity.commentController.syncRss(info);
        }
    }
}
