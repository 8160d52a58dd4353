/*
 * Shows the list of the owner's fragment and hides its footer view when fewer than ten feed items
 * are loaded: 9 items hide the footer, 10 show it.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class FootViewUpdater implements Runnable
{
    final DataUpdateRunnable owner;
    FootViewUpdater(DataUpdateRunnable r){ this.owner = r; }
    @Override
    public void run() {
        this.owner.fragment.listView.setFootViewVisibility(owner.fragment.feedItems.size() < 10 ? View.INVISIBLE:View.VISIBLE);
        this.owner.fragment.listView.setVisibility(View.VISIBLE);
    }
}
