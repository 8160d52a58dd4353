/*
 * List item handler that shares the activity's newsInfo with the detail's surl, passing the tapped
 * position to ShareHelper as the share choice.
 */
package com.alnedex.xiaozhi.detail.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.common.ShareHelper;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final WebViewDetailViewBinder owner;
    final FlowNewsDetail detail;

    NewsItemClickListener(WebViewDetailViewBinder owner, FlowNewsDetail flowNewsDetail) {
        this.owner = owner;
        this.detail = flowNewsDetail;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.detail != null) {
            // Any exception is printed and swallowed, including a ClassCastException when the
            // context is not an Activity. A null detail skips the share.
            try {
                ShareHelper.shareNews((Activity) this.owner.activity.context, position, this.owner.activity.newsInfo, this.detail.surl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
