/*
 * Confirm button of the protocol dialog. It stores the showprotocol preference when the checkbox
 * is ticked, then starts the loading sequence and closes the dialog.
 */
package com.alnedex.xiaozhi.main;

import android.view.View;
import android.widget.CheckedTextView;

import com.alnedex.core.utils.SPUtils;

class ProtocolConfirmListener implements View.OnClickListener {
    final LoadingActivity host;
    final CheckedTextView view;

    ProtocolConfirmListener(LoadingActivity hst, CheckedTextView view) {
        host = hst;
        this.view = view;
    }

    @SuppressWarnings("static-access")
    public void onClick(View v) {
        if (view != null) {
            if (view.isChecked()) {
                SPUtils.put(host,
                        "showprotocol", true);
            }
        }
        // Message 101 is sent whether or not the box was ticked, so confirming always continues.
        // Only the stored preference depends on the checkbox.
        host.handler.sendEmptyMessage(101);
        host.protocolDialog.dismiss();
    }
}
