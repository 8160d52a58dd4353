/*
 * Refreshes the user fragment's view whenever the observed user information changes, logging each
 * update.
 */
package com.alnedex.xiaozhi.main.fragment;

import java.util.Observable;
import java.util.Observer;

class UserInfoObserver implements Observer {
	final UserFragment fragment;

	UserInfoObserver(UserFragment userFragment) {
		this.fragment = userFragment;
	}

	@Override
	public void update(Observable observable, Object data) {
		this.fragment.log3.d("userInfoObserver.update");
		this.fragment.updateUserView();
	}
}
