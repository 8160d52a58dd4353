package com.alnedex.xiaozhi.user;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

/**
 * The user signed out: the user centre's header goes back to the sign-in button.
 */
class LogoutObserver implements Observer {
	private final UserCenterFragment fragment;

	LogoutObserver(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UserCenterFragment.refreshUserInfo(fragment);
				}
			});
		}
	}
}
