/*
 * Starts third-party login of type 2 through the activity's ThirdLoginManager;
 * UserThirdLoginActivity attaches it to one of its three option views.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.view.View;

class ThirdLoginOption2Listener implements View.OnClickListener
{
    final UserThirdLoginActivity thirdLoginActivity;

    ThirdLoginOption2Listener(UserThirdLoginActivity loginActivity)
    {
        this.thirdLoginActivity = loginActivity;
    }

    @Override
    public void onClick(View v)
    {
        thirdLoginActivity.thirdLoginManager.login(thirdLoginActivity, 2);
    }

}
