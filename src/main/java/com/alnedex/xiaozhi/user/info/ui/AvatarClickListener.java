package com.alnedex.xiaozhi.user.info.ui;

import android.view.View;

/**
 * Unbinds the given third-party login type, only for the unbind dialog's confirm button (id 102;
 * its cancel button is 101).
 */
class AvatarClickListener implements View.OnClickListener
{
    final UserInfoActivity userInfoActivity;
    final int clickedLoginType;

    AvatarClickListener(UserInfoActivity userInfoActivity, int clickedLoginType)
    {
        this.userInfoActivity = userInfoActivity;
        this.clickedLoginType = clickedLoginType;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == 102)
        {

            userInfoActivity.thirdLoginManager.unbindAccount(userInfoActivity, clickedLoginType);

        }
    }
}
