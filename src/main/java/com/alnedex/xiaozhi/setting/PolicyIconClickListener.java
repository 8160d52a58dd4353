package com.alnedex.xiaozhi.setting;

import android.content.Intent;
import android.view.View;

import com.alnedex.xiaozhi.user.info.ui.UserAgreementWebActivity;

/** Opens the user agreement page from the about screen. */
class PolicyIconClickListener implements View.OnClickListener {
    final UserAboutUsActivity activity;

    PolicyIconClickListener(UserAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is passed to the agreement page. It starts from the about activity, on that
        // activity's task.
        activity.startActivity(new Intent(activity, UserAgreementWebActivity.class));
    }
}
