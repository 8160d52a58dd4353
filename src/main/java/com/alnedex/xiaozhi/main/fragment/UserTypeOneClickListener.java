/*
 * Click handler that starts a third-party login with type 1 from the user fragment's activity;
 * sibling listeners pass 0 and 2.
 */
package com.alnedex.xiaozhi.main.fragment;

import android.view.View;

class UserTypeOneClickListener implements View.OnClickListener {
	final UserFragment fragment;

	UserTypeOneClickListener(UserFragment userFragment) {
		this.fragment = userFragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.thirdLoginManager.login(this.fragment.getActivity(), 1);
	}
}
