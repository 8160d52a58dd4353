/*
 * Toggles one interest tile on click and writes the new state into the shared BlockInfo. It
 * mirrors getView's icon and background choice. Unchecking reports item.title through onError, and
 * checking passes the item to onBlockReceived. Both calls are skipped when the adapter has no
 * listener.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.view.View;

import com.alnedex.xiaozhi.main.model.BlockInfo;

class InterestClickListener implements View.OnClickListener {

    final InterestAdapter host;
    final BlockInfo item;
    final InterestHolder holder;
    final View view;

    InterestClickListener(InterestAdapter host, BlockInfo item, InterestHolder holder, View view) {
        this.host = host;
        this.item = item;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (item.checked) {
            item.checked = false;
            holder.icon.setVisibility(View.GONE);
            view.setBackgroundResource(item.position);
            if (host.listener != null)
                host.listener.onError(item.title);
        } else {
            item.checked = true;
            holder.icon.setVisibility(View.VISIBLE);
            view.setBackgroundResource(item.count);
            if (host.listener != null)
                host.listener.onBlockReceived(item);
        }

    }
}
