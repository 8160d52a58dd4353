/*
 * Opens the system data roaming settings on click; a failure to start that screen is written to
 * the activity's log as text.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

class FootMarkRoamingListener implements OnClickListener
{
    final UserFootMarkActivity activity;

    FootMarkRoamingListener(UserFootMarkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            Intent intent = new Intent(
                    Settings.ACTION_DATA_ROAMING_SETTINGS);
            activity.startActivity(intent);
        }
        catch (Exception exp)
        {
            activity.log.e(exp.toString());
        }
    }
}
