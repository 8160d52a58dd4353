package com.alnedex.taopikesdk.helper;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then passes the tap on to the caller's listener, if there is one.
 */
class DialogButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final View.OnClickListener listener;

    DialogButtonListener(Dialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so the dialog closes even when the listener is null
        // or throws.
        DialogHelper.dismissDialog(dialog);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
