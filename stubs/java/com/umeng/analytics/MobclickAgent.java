/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which no registry serves: records
 * nothing outside the app. Events, session and page times are written to the log only.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private static final Map<String, Long> openPages = new HashMap<String, Long>();
	private static long sessionStart = 0;

	public static synchronized void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		Log.d(TAG, "event " + eventId + " label " + label);
	}

	public static synchronized void onResume(Context context) {
		sessionStart = System.currentTimeMillis();
	}

	public static synchronized void onPause(Context context) {
		if (sessionStart > 0) {
			Log.d(TAG, "session " + (System.currentTimeMillis() - sessionStart) + " ms");
			sessionStart = 0;
		}
	}

	public static synchronized void onPageStart(String pageName) {
		openPages.put(pageName, System.currentTimeMillis());
	}

	public static synchronized void onPageEnd(String pageName) {
		Long start = openPages.remove(pageName);
		if (start != null) {
			Log.d(TAG, "page " + pageName + " " + (System.currentTimeMillis() - start) + " ms");
		}
	}
}
