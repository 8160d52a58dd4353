package com.alnedex.xiaozhi.setting;

import com.alnedex.xiaozhi.detail.ui.view.ShareCallback;

/** Refreshes the summary text when the dialog reports a choice. */
class UserSettingRefreshCallback implements ShareCallback {
    /**
     * Holds the activity strongly for as long as the dialog keeps this callback.
     */
    final UserSettingActivity activity;

    UserSettingRefreshCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSelected(int size) {
        // The size argument is unused; the summary is reread from saved preferences.
        activity.updateSummaryText();
    }
}
