package com.alnedex.xiaozhi.channel;

import android.content.Intent;
import android.view.View;

import com.alnedex.se.PiAccountManager;
import com.alnedex.xiaozhi.user.info.ui.UserInfoActivity;
import com.alnedex.xiaozhi.user.info.ui.UserLoginActivity;

/**
 * 头像: 未登录去登录, 已登录看个人信息
 */
class AvatarClickListener implements View.OnClickListener {

	final ChannelShowActivity activity;
	final PiAccountManager accountManager;

	AvatarClickListener(ChannelShowActivity activity, PiAccountManager accountManager) {
		this.activity = activity;
		this.accountManager = accountManager;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The login state is read at each tap, not when the listener is made, so logging in or out
		// in between opens the right screen.
		if (accountManager.getUser() == null) {
			intent = new Intent(activity, UserLoginActivity.class);
		} else {
			intent = new Intent(activity, UserInfoActivity.class);
		}
		activity.startActivity(intent);
	}
}
