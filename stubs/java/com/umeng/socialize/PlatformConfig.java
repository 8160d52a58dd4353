/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. PlatformConfig keeps the app keys each platform was set up with.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
	private static final Map<SHARE_MEDIA, String> appIds = new HashMap<SHARE_MEDIA, String>();

	public static void setWeixin(String appId, String appSecret) {
		appIds.put(SHARE_MEDIA.WEIXIN, appId);
	}

	public static void setSinaWeibo(String appKey, String appSecret) {
		appIds.put(SHARE_MEDIA.SINA, appKey);
	}

	public static void setQQZone(String appId, String appKey) {
		appIds.put(SHARE_MEDIA.QQ, appId);
	}

	/** The app id set for the platform's account (WEIXIN_CIRCLE uses WEIXIN's, QZONE uses QQ's). */
	static String getAppId(SHARE_MEDIA platform) {
		return appIds.get(platform.account());
	}
}
