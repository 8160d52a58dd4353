/*
 * Recomputes the bind button's enabled state after every edit of the verification code field.
 */
package com.alnedex.xiaozhi.user.info.ui;

import android.text.Editable;
import android.text.TextWatcher;

class BindPhoneCodeWatcher implements TextWatcher
{
    final UserBindPhoneActivity bindPhoneActivity;


    /**
     * 验证码改变回调
     */
    BindPhoneCodeWatcher(UserBindPhoneActivity bindPhoneActivity)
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
        // Only afterTextChanged acts, so the check sees the finished text of each edit.
        bindPhoneActivity.updateBindButton();
    }
}
