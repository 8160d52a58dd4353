/*
 * Dismisses the share panel's dialog when the bound view is clicked, and does nothing while the
 * panel has no dialog yet.
 */
package com.alnedex.xiaozhi.detail.ui.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SharePanel panel;

    DismissClickListener(SharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if( panel.dialog != null ) {
            panel.dialog.dismiss();
        }
    }
}
