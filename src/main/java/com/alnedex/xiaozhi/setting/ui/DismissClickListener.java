/*
 * Wraps a button's click listener so that the dialog is dismissed first. Then the wrapped
 * listener, if present, gets the same view and can read the button id from it.
 */
package com.alnedex.xiaozhi.setting.ui;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    private Dialog dialog;
    private View.OnClickListener listener;

    public DismissClickListener(Dialog dialog, View.OnClickListener l) {
        this.dialog = dialog;
        listener = l;
    }

    public void onClick(View v) {
        DialogHelper.dismissDialog(this.dialog);
        if (null != listener) {
            this.listener.onClick(v);
        }
    }

}
