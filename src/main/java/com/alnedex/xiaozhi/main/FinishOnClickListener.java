/*
 * Click listener that closes its LoadingActivity, whatever view was clicked.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final LoadingActivity host;

    FinishOnClickListener(LoadingActivity hst) {
        host = hst;
    }

    public void onClick(View v) {
        host.finish();
    }
}
