/*
 * Launches the system data roaming settings screen on click; if starting it throws, the exception
 * is printed and nothing else happens.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

class CommentNetworkSettingsListener implements OnClickListener
{
    final UserCommentActivity activity;

    CommentNetworkSettingsListener(UserCommentActivity activity)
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
            exp.printStackTrace();
        }
    }
}
