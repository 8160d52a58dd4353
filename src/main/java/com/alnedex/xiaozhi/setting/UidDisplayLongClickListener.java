/*
 * Writes the current UID into uidText and makes it visible, without consuming the long press.
 * UidCopyLongClickListener then copies the UID from that view.
 */
package com.alnedex.xiaozhi.setting;

import android.view.View;

import com.alnedex.se.config.MustParam;

/** Shows the UID on long-press of the logo. */
class UidDisplayLongClickListener implements View.OnLongClickListener {
    final UserAboutUsActivity activity;

    UidDisplayLongClickListener(UserAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        String uid = MustParam.getInstance(activity.getApplicationContext()).getUid();
        activity.uidText.setText(uid);
        activity.uidText.setVisibility(View.VISIBLE);
        return false;
    }
}
