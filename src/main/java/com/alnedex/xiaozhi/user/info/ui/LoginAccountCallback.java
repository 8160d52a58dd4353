/*
 * Receives the phone login result for UserLoginActivity. On success it shows a toast, stores the
 * User, starts a subscription sync answered by LoginRssCallback, and closes the screen and
 * keyboard. On failure it restores the login button label and shows a network error.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.core.utils.KeyBoardUtils;
import com.alnedex.core.utils.ToastUtils;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.user.User;
import com.alnedex.xiaozhi.R;

class LoginAccountCallback extends DownloadCallback
{
	final UserLoginActivity loginActivity;

	LoginAccountCallback(UserLoginActivity loginActivity)
	{
		this.loginActivity = loginActivity;
	}

	@Override
	public void onSuccess(Object obj)
	{
		User u = (User) obj;
		handleLoginSuccess(u);
	}

	public void handleLoginSuccess(User u) {
		ToastUtils.showShort(loginActivity, R.string.login_success);
		loginActivity.accountManager.setUser(u, loginActivity);
		loginActivity.sourceManager.synchronizeRss(new LoginRssCallback(this));
		loginActivity.finish();
		KeyBoardUtils.closeKeybord(loginActivity.passwordInput, loginActivity);
	}

	@Override
	public void onFailure(String strMsg)
	{
		// The failure text is only logged; the toast is always the generic network error.
		loginActivity.loginButton.setText(R.string.sign_up);
		loginActivity.log.i("login fail:" + strMsg);
		ToastUtils.showShort(loginActivity, R.string.error_network);
	}
}
