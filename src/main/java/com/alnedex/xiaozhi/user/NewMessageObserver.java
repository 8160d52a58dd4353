package com.alnedex.xiaozhi.user;

import android.app.Activity;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * A new message came: the user centre's message button shows its red point until it is opened.
 */
class NewMessageObserver implements Observer {
	private final UserCenterFragment fragment;

	NewMessageObserver(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		// If the fragment is detached, the notice is dropped and the new-message flag is not set.
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The flag is set before the red point shows, both on the UI thread.
					UserCenterFragment.setHasNewMessage(fragment, true);
					UserCenterFragment.getRedPointImage(fragment).setVisibility(View.VISIBLE);
				}
			});
		}
	}
}
