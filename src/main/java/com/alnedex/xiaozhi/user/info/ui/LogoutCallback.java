/*
 * Handles the logout request result for the user info screen. On success it clears unread push
 * counts, closes the screen, posts LOGIN_STATE_CHANGE and logs the returned string. On failure it
 * only logs.
 */
package com.alnedex.xiaozhi.user.info.ui;

import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.taopikesdk.application.PushNotifier;

class LogoutCallback extends DownloadCallback
{
    final UserInfoActivity userInfoActivity;

    LogoutCallback(UserInfoActivity userInfoActivity)
    {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
	public void onSuccess(Object obj)
	{
		String resul = (String) obj;
		handleLogoutSuccess(resul);
	}

	public void handleLogoutSuccess(String resul) {

		PushNotifier.clearUnread(userInfoActivity);
		userInfoActivity.finish();
		// UserThirdLoginActivity listens for LOGIN_STATE_CHANGE and closes when it arrives.
		NContext.getInstance().getNotificationCenter()
				.postNotification("LOGIN_STATE_CHANGE", null);
		userInfoActivity.log9.i(resul);
	}

	@Override
	public void onFailure(String strMsg) {
		userInfoActivity.log9.i("logout onFailure");
	}
}
