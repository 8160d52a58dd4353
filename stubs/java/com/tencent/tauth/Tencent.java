/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth), which no registry serves: plain sign-in
 * and share answered inside the app. There is no QQ app to hand over to: this device keeps one QQ
 * open id (made on first login, in the app's preferences), and login answers with it, a fresh
 * access token and its lifetime, as QQ's login JSON. Shares are logged and answered.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
	private static final String TAG = "Tencent";
	/** Tokens are given for 90 days, in seconds. */
	private static final long EXPIRES_IN = 90L * 24 * 60 * 60;

	private final Context context;
	private final QQToken token;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private Tencent(String appId, Context context) {
		this.context = context.getApplicationContext();
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public void setOpenId(String openId) {
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.setAccessToken(accessToken, expiresIn);
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	public QQToken getQQToken() {
		return token;
	}

	/** Signs in with this device's QQ account; the listener gets the login JSON. Returns 0. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		SharedPreferences prefs = context.getSharedPreferences("tencent_qq_account", Context.MODE_PRIVATE);
		String openId;
		synchronized (Tencent.class) {
			openId = prefs.getString("openid", null);
			if (openId == null) {
				openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
				prefs.edit().putString("openid", openId).commit();
			}
		}
		String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		token.setOpenId(openId);
		token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN));
		final JSONObject result = new JSONObject();
		try {
			result.put("ret", 0);
			result.put("openid", openId);
			result.put("access_token", accessToken);
			result.put("expires_in", String.valueOf(EXPIRES_IN));
		} catch (JSONException e) {
			Log.w(TAG, "login result: " + e);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(result);
			}
		});
		return 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("QQ", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("Qzone", params, listener);
	}

	private void share(String target, Bundle params, final IUiListener listener) {
		Log.d(TAG, "share to " + target + ": " + params);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(new JSONObject());
				}
			}
		});
	}

	/**
	 * Hands the result of a QQ screen to the listener of the call that opened it; the stand-in
	 * opens no QQ screen (sign-in is answered in the app), so there is never one to hand over:
	 * false, the result is not QQ's.
	 */
	public static boolean onActivityResultData(int requestCode, int resultCode, android.content.Intent data,
			IUiListener listener) {
		Log.d(TAG, "no QQ screen was opened; result " + requestCode + "/" + resultCode + " is not QQ's");
		return false;
	}
}
