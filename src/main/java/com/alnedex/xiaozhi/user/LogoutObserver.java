package com.alnedex.xiaozhi.user;

/**
 * The user signed out: the user centre's header goes back to the sign-in button.
 */
class LogoutObserver extends UserInfoChangeObserver {

	/**
	 * A sign-out is the same header refresh as a profile change.
	 */
	LogoutObserver(UserCenterFragment fragment) {
		super(fragment);
	}
}
