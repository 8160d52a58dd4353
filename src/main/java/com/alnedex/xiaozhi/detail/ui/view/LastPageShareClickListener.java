package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.xiaozhi.common.ShareHelper;

/**
 * Share grid of the photo viewer's last page: the cell's position is the share channel; the
 * detail's share url is used once the detail has come.
 */
class LastPageShareClickListener implements AdapterView.OnItemClickListener {
    private final PhotoLastPage page;

    LastPageShareClickListener(PhotoLastPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Until the detail has arrived, the share goes out with a null url.
        FlowNewsDetail detail = PhotoLastPage.getNewsDetail(page);
        // position must match the channel order of ShareItemAdapter's type 2 grid.
        ShareHelper.shareNews(PhotoLastPage.getActivity(page), position, PhotoLastPage.getNews(page),
                detail == null ? null : detail.surl);
    }
}
