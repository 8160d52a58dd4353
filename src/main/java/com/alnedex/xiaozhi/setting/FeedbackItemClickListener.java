package com.alnedex.xiaozhi.setting;

import android.view.View;
import android.widget.AdapterView;

/** Switches to contact input when the header is clicked, back to feedback input otherwise. */
class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
    final UserFeedbackActivity activity;

    FeedbackItemClickListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header added in initViews, so reply rows start at 1.
        if (i == 0) {
            activity.showContactInput();
        } else {
            activity.hideContactInput();
        }
    }
}
