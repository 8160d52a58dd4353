/*
 * Handles taps on FlowNewsAdapter rows. It reads the news item and row index that getView tagged
 * on the row and loads them into the base NewsClickListener with the adapter's context and
 * RSSDefaultPinterestFragment.TAG. The base class then handles the click.
 */
package com.alnedex.xiaozhi.subscribe.adapter;

import android.content.Context;
import android.view.View;

import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.xiaozhi.R;
import com.alnedex.xiaozhi.common.NewsClickListener;
import com.alnedex.xiaozhi.subscribe.fragment.RSSDefaultPinterestFragment;

class NewsItemClickListener extends NewsClickListener {
    final FlowNewsAdapter	adapter;

    NewsItemClickListener(FlowNewsAdapter adapter, Context context, FlowNewsinfo news, int rowIndex, String fromPage) {
        super(context, news, rowIndex, fromPage);
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object objTag = view.getTag(R.id.thumbnail_img);
        // The position tag must be present, since it is unboxed before the item check.
        int rowIndex = (int)view.getTag(R.id.source);
        if(objTag instanceof FlowNewsinfo) {
            FlowNewsinfo n = (FlowNewsinfo)objTag;
            this.updateArguments(adapter.context, n, rowIndex, RSSDefaultPinterestFragment.TAG);
            super.onClick(view);
        }
    }
}
