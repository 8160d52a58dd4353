package com.alnedex.xiaozhi.main.fragment;

import android.content.Context;

import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.taopikesdk.application.PushNotifier;

/**
 * Logout from the user page's row, as the user info screen does it: unread push counts are cleared
 * and LOGIN_STATE_CHANGE redraws the page (and every other screen that follows the login state).
 */
class UserLogoutCallback extends DownloadCallback {
	final UserFragment fragment;
	/** The answer may come after the page is gone, so the application context is kept. */
	final Context context;

	UserLogoutCallback(UserFragment fragment) {
		this.fragment = fragment;
		// The page must be attached when this is built, as getActivity is used here.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	public void onSuccess(Object obj) {
		// Both steps use only the application context and the shared notice center, so they still
		// work after the page is gone.
		PushNotifier.clearUnread(context);
		NContext.getInstance().getNotificationCenter()
				.postNotification("LOGIN_STATE_CHANGE", null);
	}

	@Override
	public void onFailure(String strMsg) {
		// A failed logout leaves the login state as it is and is only logged.
		fragment.log3.i("logout onFailure");
	}
}
