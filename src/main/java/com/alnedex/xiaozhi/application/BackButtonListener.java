/*
 * Click handler for the title bar's back button: it finishes the BaseTitleActivity only when
 * canFinish returns true, which lets subclasses veto leaving.
 */
package com.alnedex.xiaozhi.application;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final BaseTitleActivity activity;

    BackButtonListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canFinish()) {
            activity.finish();
        }
    }

}
