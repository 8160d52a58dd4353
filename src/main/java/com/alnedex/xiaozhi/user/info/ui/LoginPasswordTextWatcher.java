/*
 * Refreshes the login button's enabled state after each edit of the code field, which
 * UserLoginActivity names passwordInput.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPasswordTextWatcher implements TextWatcher
{
    final UserLoginActivity loginActivity;


    /**
     * 验证码文本改变回调
     */
    LoginPasswordTextWatcher(UserLoginActivity loginActivity)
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
        // updateLoginButton needs non-empty phone and code fields and a checked agreement.
        loginActivity.updateLoginButton();
    }
}
