/*
 * Receives the phone binding request result. On success it stores the returned User, shows the
 * success toast, starts a subscription sync whose result goes to BindPhoneRssCallback, and then
 * closes the screen and its keyboard. On failure it restores the button label and shows a network
 * error.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;

class BindPhoneBindCallback extends DownloadCallback {
    final UserBindPhoneActivity bindPhoneActivity;

    BindPhoneBindCallback(UserBindPhoneActivity bindPhoneActivity) {
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        User u = (User) obj;
        handleBindSuccess(u);
    }

    public void handleBindSuccess(User u) {
        bindPhoneActivity.accountManager.setUser(u, bindPhoneActivity);

        ToastUtils.showShort(bindPhoneActivity, R.string.login_success);
        bindPhoneActivity.sourceManager.synchronizeRss(new BindPhoneRssCallback(this));
        bindPhoneActivity.finish();
        KeyBoardUtils.closeKeybord(bindPhoneActivity.verifyCodeEdit, bindPhoneActivity);
    }

    @Override
    public void onFailure(String strMsg) {
        // Resets the bind button label so the user can retry; the failure text itself is only
        // logged.
        bindPhoneActivity.bindButton.setText(R.string.sign_up);
        bindPhoneActivity.log.i("login fail:" + strMsg);
        ToastUtils.showShort(bindPhoneActivity, R.string.error_network);
    }
}
