/*
 * Plain Dialog subclass that FeedbackTypeDialogBuilder builds with a theme; it adds nothing of its
 * own.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.app.Dialog;
import android.content.Context;

public class UserFeedBackDialog extends Dialog {

    public UserFeedBackDialog(Context context, int theme) {
        super(context, theme);
    }
}
