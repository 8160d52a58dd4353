/*
 * On each notification, reloads the user info screen's cached currentUser from the account manager
 * and reapplies the third-party login state for a signed-in user.
 */
package com.alnedex.xiaozhi.user.info.ui;

import java.util.Observable;
import java.util.Observer;

class UserInfoObserver implements Observer
{
    final UserInfoActivity userInfoActivity;

    UserInfoObserver(UserInfoActivity userInfoActivity)
    {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        userInfoActivity.currentUser = userInfoActivity.accountManager.getUser();
        // A null user is still stored, but nothing is reapplied.
        if (userInfoActivity.currentUser != null)
        {
            UserInfoActivity.applyThirdLoginState(userInfoActivity, userInfoActivity.currentUser);
        }
    }
}
