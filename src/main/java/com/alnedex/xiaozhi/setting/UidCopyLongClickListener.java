/*
 * Puts the UID from MustParam on the clipboard and shows a confirmation toast.
 */
package com.alnedex.xiaozhi.setting;

import android.text.ClipboardManager;
import android.view.View;

import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.config.MustParam;
import com.alnedex.xiaozhi.R;

/** Listener to copy the user UID to clipboard on long-press. */
class UidCopyLongClickListener implements View.OnLongClickListener {
    final UserAboutUsActivity activity;

    UidCopyLongClickListener(UserAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        String uid = MustParam.getInstance(activity.getApplicationContext()).getUid();
        // An empty UID returns false, leaving the long press unconsumed.
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        // A finishing activity consumes the press without copying anything.
        if (activity.isFinishing()) {
            return true;
        }
        // Uses the older android.text.ClipboardManager, which holds plain text.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        clipboard.setText(uid);
        ToastUtils.showLong(activity, activity.getResources().getString(R.string.uid_copy_text));
        // Returns false even after copying, so the press is not marked as consumed.
        return false;
    }
}
