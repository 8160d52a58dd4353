/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. Answers doOauthVerify (action 0) and getPlatformInfo (action 2).
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
	int ACTION_AUTHORIZE = 0;
	int ACTION_DELETE = 1;
	int ACTION_GET_PROFILE = 2;

	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable t);

	void onCancel(SHARE_MEDIA platform, int action);
}
