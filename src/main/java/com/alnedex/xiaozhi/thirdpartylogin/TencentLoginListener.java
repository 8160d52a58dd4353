package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in answer: keeps the open id and token (in the manager's statics and the SDK's
 * session), tells the caller, then fetches the QQ profile.
 */
class TencentLoginListener implements IUiListener {
	private final TencentAccountManager manager;
	private final Activity context;
	private final LoginListener listener;

	TencentLoginListener(TencentAccountManager manager, Activity context, LoginListener listener) {
		this.manager = manager;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onComplete(Object response) {
		// The QQ answer must be a JSON object; anything else fails this cast.
		JSONObject object = (JSONObject) response;
		TencentAccountManager.getLogForLogin(manager).i("QQ login: " + object);
		// Stored first, because the SDK session below is set from the manager's statics.
		TencentAccountManager.storeLoginResult(manager, object, context);
		Tencent tencent = TencentAccountManager.getTencent(manager);
		tencent.setOpenId(TencentAccountManager.openId);
		tencent.setAccessToken(TencentAccountManager.accessToken, TencentAccountManager.expiresIn);
		if (listener != null) {
			// Success means the session is valid once the token is set, not just that an answer
			// arrived.
			listener.onLoginFinished(tencent.isSessionValid());
		}
		// The profile is fetched whether or not the session is valid.
		manager.fetchUserInfo(context);
	}

	@Override
	public void onError(UiError error) {
		TencentAccountManager.getLogForLogin(manager).e("QQ login error: " + error.errorCode + " " + error.errorMessage);
		TencentAccountManager.showLoginFailureFor(manager, context);
		if (listener != null) {
			listener.onLoginFinished(false);
		}
	}

	@Override
	public void onCancel() {
		// A cancel tells the caller but shows no failure message.
		if (listener != null) {
			listener.onLoginFinished(false);
		}
	}
}
