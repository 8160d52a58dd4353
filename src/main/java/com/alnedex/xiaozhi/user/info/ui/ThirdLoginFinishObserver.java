/*
 * Closes UserThirdLoginActivity on any notification it receives, whatever its data; that activity
 * registers it for LOGIN_STATE_CHANGE.
 */
package com.alnedex.xiaozhi.user.info.ui;

import java.util.Observable;
import java.util.Observer;

class ThirdLoginFinishObserver implements Observer
{
    final UserThirdLoginActivity thirdLoginActivity;

    ThirdLoginFinishObserver(UserThirdLoginActivity loginActivity)
    {
        this.thirdLoginActivity = loginActivity;
    }

    @Override
    public void update(Observable o, Object arg)
    {
        thirdLoginActivity.finish();
    }
}
