package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;

import com.alnedex.se.NContext;
import com.alnedex.se.PiAccountManager;
import com.alnedex.xiaozhi.setting.ui.DialogHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ profile answer: its nickname and avatar go to the signed-in user's local profile, which the
 * user screens are told of (USER_INFO_CHANGE).
 */
class TencentUserInfoListener implements IUiListener {
	private final TencentAccountManager manager;
	private final Activity context;

	TencentUserInfoListener(TencentAccountManager manager, Activity context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onComplete(Object response) {
		JSONObject object = (JSONObject) response;
		// A missing "ret" counts as -1, so only an explicit 0 is success. Anything else shows the
		// sign-in failure and leaves the local profile unchanged.
		if (object.optInt("ret", -1) != 0) {
			TencentAccountManager.showLoginFailureFor(manager, context);
			return;
		}
		// The login dialog is closed here and on cancel. The failure paths leave it to
		// showLoginFailureFor.
		DialogHelper.dismissDialog(TencentAccountManager.getLoginDialog(manager));
		PiAccountManager accountManager = TencentAccountManager.getAccountManager(manager);
		// optString gives an empty string for a missing key, so a missing nickname or avatar is
		// stored as empty text.
		accountManager.setNick(object.optString("nickname"), context);
		accountManager.setHeadUrl(object.optString("figureurl_qq_2"), context);
		NContext.getInstance().getNotificationCenter().postNotification("USER_INFO_CHANGE", null);
	}

	@Override
	public void onError(UiError error) {
		TencentAccountManager.getLogForLogin(manager).e("QQ user info error: " + error.errorCode + " " + error.errorMessage);
		TencentAccountManager.showLoginFailureFor(manager, context);
	}

	@Override
	public void onCancel() {
		// A cancel only closes the dialog. The profile stays as it was and no failure is shown.
		DialogHelper.dismissDialog(TencentAccountManager.getLoginDialog(manager));
	}
}
