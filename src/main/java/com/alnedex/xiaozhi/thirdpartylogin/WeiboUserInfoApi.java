package com.alnedex.xiaozhi.thirdpartylogin;

import android.app.Activity;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Asks for a Weibo account's profile (name and avatar) under a valid session, through the social
 * SDK's Weibo profile request that the live sign-in uses as well.
 */
class WeiboUserInfoApi {
	private final CommonLog log = LogFactory.createLog();
	private final Activity context;
	private final String appKey;
	private final Oauth2AccessToken token;

	WeiboUserInfoApi(Activity context, String appKey, Oauth2AccessToken token) {
		this.context = context;
		this.appKey = appKey;
		this.token = token;
	}

	void requestUserInfo(long uid, WeiboUserInfoListener listener) {
		// With no session or an expired one, the listener gets the error at once with action 2 and
		// no request is made.
		if (token == null || !token.isSessionValid()) {
			listener.onError(SHARE_MEDIA.SINA, 2, new IllegalStateException("no Weibo session for uid " + uid));
			return;
		}
		log.i("request Weibo profile of " + uid + " for app " + appKey);
		// uid and appKey are only logged. The request itself goes through the social SDK's own
		// Weibo authorisation.
		UMShareAPI.get(context).getPlatformInfo(context, SHARE_MEDIA.SINA, listener);
	}
}
