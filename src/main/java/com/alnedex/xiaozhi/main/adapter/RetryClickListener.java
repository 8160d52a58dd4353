/*
 * Click handler that asks the host adapter's mainFragment to reload, doing nothing while that
 * reference is null.
 */
package com.alnedex.xiaozhi.main.adapter;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final FlowNewsAdapter host;

    RetryClickListener(FlowNewsAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.mainFragment != null) {
            host.mainFragment.reload();
        }
    }
}
