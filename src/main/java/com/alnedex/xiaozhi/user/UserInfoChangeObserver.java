package com.alnedex.xiaozhi.user;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

/**
 * The signed-in user's profile changed: the user centre's header shows it.
 */
class UserInfoChangeObserver implements Observer {
	private final UserCenterFragment fragment;

	UserInfoChangeObserver(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		// If the fragment is detached, the change is dropped.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			// Notices can arrive on any thread, so the header is redrawn on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UserCenterFragment.refreshUserInfo(fragment);
				}
			});
		}
	}
}
