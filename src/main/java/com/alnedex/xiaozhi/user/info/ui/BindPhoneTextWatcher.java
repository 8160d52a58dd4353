/*
 * After each edit of the phone field, it refreshes the bind button and, while the screen's state
 * is 0, also the get code button.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BindPhoneTextWatcher implements TextWatcher
{
    final UserBindPhoneActivity bindPhoneActivity;


    /**
     * 手机号改变回调
     */
    BindPhoneTextWatcher(UserBindPhoneActivity bindPhoneActivity)
    {
        this.bindPhoneActivity = bindPhoneActivity;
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
        if(bindPhoneActivity.state == 0)
        {
            // An empty phone number disables the get code button. Other states leave the button as
            // the countdown set it.
            bindPhoneActivity.getCodeButton.setEnabled(s.length() > 0);
        }
        bindPhoneActivity.updateBindButton();
    }
}
