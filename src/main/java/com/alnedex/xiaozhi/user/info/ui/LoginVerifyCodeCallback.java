/*
 * Receives the result of the login screen's verification code request.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

class LoginVerifyCodeCallback extends DownloadCallback {
    final UserLoginActivity loginActivity;

    LoginVerifyCodeCallback(UserLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        Result r = (Result) obj;
        handleCodeResult(r);
    }

    public void handleCodeResult(Result r) {
        // The Result is not read; message 11 makes countdownHandler show the success toast and
        // begin the countdown.
        loginActivity.countdownHandler.sendEmptyMessage(11);
    }

    @Override
    public void onFailure(String strMsg) {
        loginActivity.verifyCodeButton.setEnabled(true);
        // State 0 matches no case in updateVerifyButton, so only the label changes, and
        // LoginPhoneTextWatcher again controls whether the button is enabled.
        loginActivity.updateVerifyButton(0, "重发");

    }
}
