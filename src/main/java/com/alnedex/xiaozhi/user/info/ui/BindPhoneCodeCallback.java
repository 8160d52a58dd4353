/*
 * Receives the verification code request result for the bind phone screen and drives its get code
 * button.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.xiaozhi.R;

class BindPhoneCodeCallback extends DownloadCallback {
    final UserBindPhoneActivity bindPhoneActivity;

    BindPhoneCodeCallback(UserBindPhoneActivity bindPhoneActivity) {
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        Result r = (Result) obj;
        handleCodeResult(r);
    }

    public void handleCodeResult(Result r) {
        // The Result is not read; in BindPhoneCountdownHandler, message 11 shows the success toast
        // and starts the countdown.
        bindPhoneActivity.handler.sendEmptyMessage(11);
    }

    @Override
    public void onFailure(String strMsg) {
        bindPhoneActivity.getCodeButton.setEnabled(true);
        // State 0 lets BindPhoneTextWatcher enable the button by phone length again.
        bindPhoneActivity.updateGetCodeButton(0, bindPhoneActivity.getString(R.string.get_code));
    }
}
