/*
 * Redraws the user fragment's view each time the observed source reports a refresh.
 */
package com.alnedex.xiaozhi.main.fragment;

import java.util.Observable;
import java.util.Observer;

class UserRefreshObserver implements Observer {
	final UserFragment fragment;

	UserRefreshObserver(UserFragment userFragment) {
		this.fragment = userFragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		this.fragment.updateUserView();
	}
}
