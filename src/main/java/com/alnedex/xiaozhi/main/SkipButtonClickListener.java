/*
 * Skip button on the loaded splash ad. A tap sends the LoadingActivity, reached through
 * LoadingAdCallback, straight to the main home screen.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;

class SkipButtonClickListener implements View.OnClickListener {
    final LoadingAdCallback host;

    SkipButtonClickListener(LoadingAdCallback hst) {
        host = hst;
    }

    public void onClick(View v) {
        host.host.enterMainHome();
    }
}
