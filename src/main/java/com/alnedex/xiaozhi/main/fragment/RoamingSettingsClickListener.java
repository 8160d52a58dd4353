/*
 * Opens the system data roaming settings screen when clicked.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.view.View;

class RoamingSettingsClickListener implements View.OnClickListener {
    final InterestFragment fragment;

    RoamingSettingsClickListener(InterestFragment interestFragment) {
        this.fragment = interestFragment;
    }

    public void onClick(View v) {
        try {
            // Starting the activity can fail, for example if nothing handles this settings action.
            // The exception is printed and the click does nothing.
            this.fragment.startActivity(new Intent("android.settings.DATA_ROAMING_SETTINGS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
