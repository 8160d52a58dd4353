/*
 * Starts third-party login of type 0 through the activity's ThirdLoginManager;
 * UserThirdLoginActivity attaches it to one of its three option views.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.view.View;

class ThirdLoginOption0Listener implements View.OnClickListener
{
    final UserThirdLoginActivity thirdLoginActivity;

    ThirdLoginOption0Listener(UserThirdLoginActivity loginActivity)
    {
        this.thirdLoginActivity = loginActivity;
    }

    @Override
    public void onClick(View v)
    {
        thirdLoginActivity.thirdLoginManager.login(thirdLoginActivity, 0);
    }
}
