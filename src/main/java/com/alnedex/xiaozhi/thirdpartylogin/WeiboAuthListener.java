package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo sign-in answer: keeps the session (in the manager and its statics), tells the caller,
 * then fetches the Weibo profile.
 */
class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
	private final WeiboAccountManager manager;
	private final Context context;
	private final LoginListener listener;

	WeiboAuthListener(WeiboAccountManager manager, Context context, LoginListener listener) {
		this.manager = manager;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		// A token is parsed even from a bundle without one. Without a valid session this takes the
		// exception path with null, which skips the log line written just above.
		if (!token.isSessionValid()) {
			WeiboAccountManager.getLogger(manager).e("Weibo login: no valid session in " + values);
			onWeiboException(null);
			return;
		}
		// The session is kept before the caller is told, so the listener already sees it. The
		// profile is fetched only after that.
		WeiboAccountManager.setAccessTokenInfo(manager, token);
		WeiboAccountManager.storeAccessToken(manager, token, context);
		if (listener != null) {
			listener.onLoginFinished(true);
		}
		// The context must be an Activity here and in onWeiboException, because both cast it.
		manager.fetchUserInfo((Activity) context);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		if (e != null) {
			WeiboAccountManager.getLogger(manager).e("Weibo login error: " + e.getMessage());
		}
		WeiboAccountManager.showLoginFailureFor(manager, (Activity) context);
		if (listener != null) {
			listener.onLoginFinished(false);
		}
	}

	@Override
	public void onCancel() {
		// A cancel tells the caller false but shows no failure message.
		if (listener != null) {
			listener.onLoginFinished(false);
		}
	}
}
