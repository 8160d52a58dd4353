/*
 * Writes the contact type chosen in the dialog into contactLabel. ReplySendClickListener later
 * matches that text to pick the key the contact is saved under.
 */
package com.alnedex.xiaozhi.setting;

import com.alnedex.xiaozhi.setting.ui.OnFeedbackTypeSelectedListener;

/** Callback when contact type is selected. */
class ContactValueCallback implements OnFeedbackTypeSelectedListener {
    final UserFeedbackActivity activity;

    ContactValueCallback(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(String label) {
        activity.contactLabel.setText(label);
    }
}
