/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: no push service is
 * reached. Initialising gives this device a client id (kept in the app's preferences) and hands it
 * to the app the way Getui does, as a broadcast to the app's own package with action
 * "com.igexin.sdk.action.<PUSH_APPID meta-data>" and extras action=10002, clientid. The push switch
 * is kept and can be read back; receipts (sendFeedbackMessage) are logged.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;

public class PushManager {
	private static final String TAG = "PushManager";
	private static final String PREFS = "getui_push";
	private static final int GET_CLIENTID = 10002;

	private static PushManager instance;

	private boolean initialized = false;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	public synchronized void initialize(Context context) {
		initialized = true;
		Intent intent = new Intent("com.igexin.sdk.action." + appId(context));
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", getClientid(context));
		context.sendBroadcast(intent);
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("push_on", true).apply();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("push_on", false).apply();
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("push_on", false);
	}

	/** This device's client id, made on first use. */
	public synchronized String getClientid(Context context) {
		SharedPreferences prefs = prefs(context);
		String cid = prefs.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", cid).commit();
		}
		return cid;
	}

	/** Logs the receipt for a push message; false when not initialised or an id is missing. */
	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		if (!initialized || taskId == null || taskId.length() == 0 || messageId == null || messageId.length() == 0) {
			return false;
		}
		Log.d(TAG, "feedback " + actionId + " for task " + taskId + " message " + messageId);
		return true;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String appId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("PUSH_APPID") != null) {
				return String.valueOf(info.metaData.get("PUSH_APPID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, "no package info: " + e);
		}
		return context.getPackageName();
	}
}
