/*
 * CategoryDetailCallback posts this 100 ms after a detail load to make the fragment's list
 * visible.
 */
package com.alnedex.xiaozhi.subscribe.fragment;

import android.view.View;

class ShowDetailListRunnable implements Runnable {

    final CategoryDetailCallback callback;

    ShowDetailListRunnable(CategoryDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.listView.setVisibility(View.VISIBLE);
    }
}
