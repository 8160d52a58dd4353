/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. There is no WeChat, QQ or Weibo app to hand over to, so this
 * device keeps one account per platform (made on its first sign-in, kept in the app's preferences).
 * Authorisation answers with that account's uid and a fresh access token; the profile answers with
 * a name made from the platform and the uid and an avatar image drawn into the app's cache, under
 * the keys each platform's real profile uses. The app then binds the account with its own server as
 * usual.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UMShareAPI {
	private static final String TAG = "UMShareAPI";
	private static final String PREFS = "umeng_socialize_accounts";
	/** Access tokens are given for 30 days, in seconds. */
	private static final long EXPIRES_IN = 30L * 24 * 60 * 60;

	private static UMShareAPI instance;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private UMShareAPI(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI(context);
		}
		return instance;
	}

	public void doOauthVerify(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		showDialog(activity);
		final String uid = uid(platform);
		final Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		data.put("openid", uid);
		data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
		data.put("expires_in", String.valueOf(EXPIRES_IN));
		Log.d(TAG, "authorised " + platform + " for app " + PlatformConfig.getAppId(platform) + " uid " + uid);
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
				if (listener != null) {
					listener.onComplete(platform, UMAuthListener.ACTION_AUTHORIZE, data);
				}
			}
		});
	}

	public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		showDialog(activity);
		final Map<String, String> data = new HashMap<String, String>();
		String uid = uid(platform);
		String name = platform.account().getLabel() + "用户" + uid.substring(uid.length() - 4);
		String iconUrl = avatar(platform, uid);
		if (platform.account() == SHARE_MEDIA.WEIXIN) {
			data.put("openid", uid);
			data.put("nickname", name);
			data.put("headimgurl", iconUrl);
		} else {
			data.put("uid", uid);
			data.put("screen_name", name);
			data.put("profile_image_url", iconUrl);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismissDialog();
				if (listener != null) {
					listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
				}
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Requests are answered without leaving the app, so no result is ever waited for here.
	}

	/** The platform account's uid on this device, made on first use: digits for Weibo, hex otherwise. */
	private synchronized String uid(SHARE_MEDIA platform) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String key = platform.account().name() + "_uid";
		String uid = prefs.getString(key, null);
		if (uid == null) {
			if (platform.account() == SHARE_MEDIA.SINA) {
				uid = String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L));
			} else {
				uid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			}
			prefs.edit().putString(key, uid).commit();
		}
		return uid;
	}

	/** A plain avatar for the account, one colour taken from its uid, as a file URL; "" if it can't be written. */
	private String avatar(SHARE_MEDIA platform, String uid) {
		File file = new File(context.getCacheDir(), "umeng_avatar_" + platform.account().name() + "_" + uid + ".png");
		if (!file.exists()) {
			int hash = uid.hashCode();
			Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb((hash >> 16) & 0xff, (hash >> 8) & 0xff, hash & 0xff));
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				Log.w(TAG, "avatar not written: " + e);
				return "";
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ignored) {
					}
				}
			}
		}
		return "file://" + file.getAbsolutePath();
	}

	static void showDialog(Activity activity) {
		if (Config.dialog != null && activity != null && !activity.isFinishing() && !Config.dialog.isShowing()) {
			Config.dialog.show();
		}
	}

	static void dismissDialog() {
		if (Config.dialog != null && Config.dialog.isShowing()) {
			Config.dialog.dismiss();
		}
	}
}
