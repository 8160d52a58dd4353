/*
 * Closes UserFeedbackActivity when its title-bar back icon is tapped, which returns to the screen
 * below it.
 */
package com.alnedex.xiaozhi.setting;

import android.view.View;

/** Back button click listener. */
class BackClickListener implements View.OnClickListener {
    final UserFeedbackActivity activity;

    BackClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
