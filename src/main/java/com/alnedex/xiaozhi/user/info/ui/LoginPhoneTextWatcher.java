/*
 * After each edit of the phone field, it updates the login button and, while verifyState is 0, the
 * verify code button.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneTextWatcher implements TextWatcher
{
    final UserLoginActivity loginActivity;

    /**
     * 手机号改变回调
     */
    LoginPhoneTextWatcher(UserLoginActivity loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // States 1 to 4 belong to updateVerifyButton's request and countdown cycle, so in those
        // states the button keeps its own enabled state.
        if(loginActivity.verifyState == 0)
        {
            loginActivity.verifyCodeButton.setEnabled(s.length() > 0);
        }
        loginActivity.updateLoginButton();
    }
}
