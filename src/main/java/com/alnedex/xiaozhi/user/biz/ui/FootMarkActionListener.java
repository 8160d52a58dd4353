/*
 * Shares the footmark page once a share target is picked, passing ShareHelper.shareContentWithId
 * the chosen type, the activity title twice, footMark.xzyjurl, null and footMark.userid as a long.
 */
package com.alnedex.xiaozhi.user.biz.ui;

import android.app.Activity;

import com.alnedex.xiaozhi.common.ShareHelper;
import com.alnedex.xiaozhi.detail.ui.view.ShareSelectListener;

class FootMarkActionListener implements ShareSelectListener
{
    final UserFootMarkActivity activity;

    FootMarkActionListener(UserFootMarkActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onShareSelected(int type)
    {
        try
        {
            // Any exception while casting the context, converting the user id or sharing is
            // printed and the share is dropped.
            ShareHelper.shareContentWithId(
                    (Activity) (activity.context),
                    type,
                    activity.title,
                    activity.title,
                    activity.footMark.xzyjurl,
                    null, Long.valueOf(activity.footMark.userid).longValue());
        }
        catch (Exception exp)
        {
            exp.printStackTrace();
        }
    }
}
