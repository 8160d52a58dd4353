package com.alnedex.xiaozhi.setting;

import android.content.Intent;
import android.view.View;

import com.alnedex.core.log.CommonLog;

/** Opens the server switcher on every fifth tap of the logo in debug builds. */
class VersionClickListener implements View.OnClickListener {
    final UserAboutUsActivity activity;

    VersionClickListener(UserAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.versionClickCount++;
        // The count keeps running, so the switcher opens again on taps 10, 15 and so on; in
        // release builds never.
        if (CommonLog.isDebug && activity.versionClickCount % 5 == 0) {
            Intent intent = new Intent(activity.getApplicationContext(), ServerSwitcherActivity.class);
            activity.startActivity(intent);
        }
    }
}
