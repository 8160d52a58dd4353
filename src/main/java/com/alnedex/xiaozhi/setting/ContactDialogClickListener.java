/*
 * Opens the contact type dialog, through showContactDialog, when the contact picker area of
 * UserFeedbackActivity is tapped.
 */
package com.alnedex.xiaozhi.setting;

import android.view.View;

/** Listener to show the contact type dialog. */
class ContactDialogClickListener implements View.OnClickListener {
    final UserFeedbackActivity activity;

    ContactDialogClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showContactDialog();
    }
}
