package com.alnedex.xiaozhi.thirdpartylogin;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Answer to a Weibo share: the session it was shared under (a new sign-in when there was none)
 * is kept for the next share.
 */
class WeiboShareListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {
	private final WeiboAccountManager manager;
	private final Context context;

	WeiboShareListener(WeiboAccountManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void onComplete(Bundle values) {
		Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
		WeiboAccountManager.getLogger(manager).i("Weibo share done, uid " + token.getUid());
		// A share may finish without a new session. Only a valid one replaces the kept session.
		if (token.isSessionValid()) {
			WeiboAccountManager.setAccessTokenInfo(manager, token);
			WeiboAccountManager.storeAccessToken(manager, token, context);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Share errors are only logged. The kept session is left as it is.
		WeiboAccountManager.getLogger(manager).e("Weibo share error: " + e.getMessage());
	}

	@Override
	public void onCancel() {
		// A cancelled share changes nothing but the log.
		WeiboAccountManager.getLogger(manager).i("Weibo share cancelled");
	}
}
