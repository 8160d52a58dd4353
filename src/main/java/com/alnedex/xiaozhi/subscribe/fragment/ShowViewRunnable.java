/*
 * MineSubscriptionCallback posts this 100 ms after a subscription load to make the fragment's list
 * visible.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class ShowViewRunnable implements Runnable {

    final MineSubscriptionCallback callback;

    ShowViewRunnable(MineSubscriptionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.listView.setVisibility(View.VISIBLE);
    }
}
