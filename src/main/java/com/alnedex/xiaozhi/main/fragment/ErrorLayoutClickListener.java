package com.alnedex.xiaozhi.main.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The subscription feed's no-network bar opens the system's network settings.
 */
class ErrorLayoutClickListener implements View.OnClickListener {
    private final XzSubscribeFragment fragment;

    ErrorLayoutClickListener(XzSubscribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Some devices have no screen for this action. The exception is logged instead of ending
        // the app.
        try {
            fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (Exception e) {
            XzSubscribeFragment.getLog(fragment).e("no network settings: " + e);
        }
    }
}
