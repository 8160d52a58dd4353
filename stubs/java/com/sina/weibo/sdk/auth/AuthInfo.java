/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. The app key to sign in with. There is no Weibo app to hand over
 * to: this device keeps one Weibo account (a numeric uid made on its first sign-in, in the app's
 * preferences), and a sign-in gives it a fresh access token.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Random;
import java.util.UUID;

public class AuthInfo {
	/** Tokens are given for 30 days, in seconds. */
	private static final long EXPIRES_IN = 30L * 24 * 60 * 60;

	private final Context context;
	private final String appKey;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.context = context.getApplicationContext();
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	/** A new session of this device's account. */
	public Bundle signIn() {
		return session(UUID.randomUUID().toString().replace("-", ""));
	}

	/** The session of this device's account under the given token. */
	public Bundle session(String token) {
		SharedPreferences prefs = context.getSharedPreferences("sina_weibo_account", Context.MODE_PRIVATE);
		String uid;
		synchronized (AuthInfo.class) {
			uid = prefs.getString("uid", null);
			if (uid == null) {
				uid = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
				prefs.edit().putString("uid", uid).commit();
			}
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", token);
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
		return values;
	}
}
