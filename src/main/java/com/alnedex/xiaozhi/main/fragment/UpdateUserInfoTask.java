/*
 * Runnable that, when run, asks the given UserFragment's feedbackAgent to update user info.
 */
package com.alnedex.xiaozhi.main.fragment;

class UpdateUserInfoTask implements Runnable {

	final UserFragment fragment;

	UpdateUserInfoTask(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.feedbackAgent.updateUserInfo();
	}
}
