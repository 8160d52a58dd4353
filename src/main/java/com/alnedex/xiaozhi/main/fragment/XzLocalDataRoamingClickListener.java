/*
 * Opens a system settings screen from the local error layout, choosing which one by the error text
 * shown.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.alnedex.xiaozhi.R;

class XzLocalDataRoamingClickListener implements View.OnClickListener {
    final XzLocalFragment fragment;

    XzLocalDataRoamingClickListener(XzLocalFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View arg0) {
        try {
            // On a match with the location-failure string it opens application settings and hides
            // the error layout; any other text opens data roaming settings.
            if (fragment.errorText.getText().toString().equals(fragment.getResources().getString(R.string
                    .local_load_location_failure))) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                fragment.startActivity(intent);
                fragment.errorLayout.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                fragment.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            fragment.log4.i("ActivityNotFoundException e: " + e.toString());
        }
    }

}
