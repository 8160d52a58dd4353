/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. Told the answer to a sign-in: the session as a bundle (uid,
 * access_token, expires_in, refresh_token).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
