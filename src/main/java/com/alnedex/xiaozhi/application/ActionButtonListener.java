/*
 * Click handler that BaseTitleActivity attaches to the title bar's action button; each click just
 * calls the activity's onActionClick hook.
 */
package com.alnedex.xiaozhi.application;

import android.view.View;

class ActionButtonListener implements View.OnClickListener {

    final BaseTitleActivity activity;

    ActionButtonListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }

}
