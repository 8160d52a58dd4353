package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;

import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Weibo profile answer: its name and avatar go to the signed-in user's local profile, which the
 * user screens are told of (USER_INFO_CHANGE).
 */
class WeiboUserInfoListener implements UMAuthListener {
	private final WeiboAccountManager manager;
	private final Activity context;

	WeiboUserInfoListener(WeiboAccountManager manager, Activity context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
		// No profile data counts as a failed sign-in. The login dialog is left to
		// showLoginFailureFor.
		if (data == null) {
			WeiboAccountManager.showLoginFailureFor(manager, context);
			return;
		}
		DialogHelper.dismissDialog(WeiboAccountManager.getLoginDialog(manager));
		PiAccountManager accountManager = WeiboAccountManager.getAccountManager(manager);
		// Map.get gives null for a missing key, so a missing screen_name or profile_image_url
		// passes null on to the profile.
		accountManager.setNick(data.get("screen_name"), context);
		accountManager.setHeadUrl(data.get("profile_image_url"), context);
		NContext.getInstance().getNotificationCenter().postNotification("USER_INFO_CHANGE", null);
	}

	@Override
	public void onError(SHARE_MEDIA platform, int action, Throwable t) {
		WeiboAccountManager.getLogger(manager).e("Weibo user info error: " + t);
		WeiboAccountManager.showLoginFailureFor(manager, context);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform, int action) {
		// A cancel only closes the dialog. The profile stays as it was and no failure is shown.
		DialogHelper.dismissDialog(WeiboAccountManager.getLoginDialog(manager));
	}
}
