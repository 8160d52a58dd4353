/*
 * Static pass-throughs to MobclickAgent for custom events, session pause and resume, and named
 * page start and end, so callers never touch the agent directly.
 */
package com.alnedex.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Thin wrapper around the Umeng analytics agent.
 */
public class AnalyticsHelper {

	public static void onEvent(Context context, String comments) {
		MobclickAgent.onEvent(context,comments);
	}
	public static void onEvent(Context context, String comments,String key) {
		MobclickAgent.onEvent(context,comments,key);
	}
	
	/**
	 * Pair with resumeSession in the same screen's lifecycle callbacks.
	 */
	public static void pauseSession(Context context) {
		MobclickAgent.onPause(context);
	}
	
	public static void resumeSession(Context context) {
		MobclickAgent.onResume(context);
	}
	
	public static void pageStart(String name) {
		MobclickAgent.onPageStart(name);
	}
	
	public static void pageEnd(String name) {
		MobclickAgent.onPageEnd(name);
	}
}
