package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * The collect cell of the photo viewer's last page adds or removes the favourite.
 */
class CollectItemClickListener implements AdapterView.OnItemClickListener {
    private final PhotoLastPage page;

    CollectItemClickListener(PhotoLastPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has the single collect cell, so the position is ignored and the page decides
        // whether to add or remove.
        page.toggleCollect();
    }
}
