/*
 * Closes the login screen when a USER_INFO_CHANGE notification arrives and the account manager now
 * holds a user.
 */
package com.alnedex.xiaozhi.user.info.ui;

import java.util.Observable;
import java.util.Observer;

class LoginStateObserver implements Observer
{
    final UserLoginActivity loginActivity;

    LoginStateObserver(UserLoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // A null user leaves the screen open.
        if (loginActivity.accountManager.getUser() != null)
        {
            loginActivity.finish();
        }
    }
}
