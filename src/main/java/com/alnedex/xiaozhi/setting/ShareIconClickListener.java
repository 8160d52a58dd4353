package com.alnedex.xiaozhi.setting;

import android.content.Intent;
import android.view.View;

import com.alnedex.core.utils.ToastUtils;
import com.alnedex.xiaozhi.R;

/** Shares the app through the system share sheet, when some app on the device can take text. */
class ShareIconClickListener implements View.OnClickListener {
    final UserAboutUsActivity activity;

    ShareIconClickListener(UserAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.about_share_text));
        // The plain send intent is checked, not the chooser, so the toast appears when no app on
        // the device takes text.
        if (UserAboutUsActivity.isIntentSupported(activity, intent)) {
            // The chooser shows the app picker every time instead of using a remembered default.
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.about_share)));
        } else {
            ToastUtils.showShort(activity, R.string.about_share_none);
        }
    }
}
