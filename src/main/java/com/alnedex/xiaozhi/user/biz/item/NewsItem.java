/*
 * Holds one FlowNewsinfo so a favorited news entry can sit in a selectable list row.
 */
package com.alnedex.xiaozhi.user.biz.item;

import com.alnedex.se.model.flownew.FlowNewsinfo;

public class NewsItem extends SelectableItem
{
    private FlowNewsinfo newsinfo;

    public NewsItem(FlowNewsinfo newsinfo)
    {
        this.newsinfo = newsinfo;
    }

    public FlowNewsinfo getNewsinfo()
    {
        return newsinfo;
    }
}
