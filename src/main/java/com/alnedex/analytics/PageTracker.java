package com.alnedex.analytics;

import com.umeng.analytics.MobclickAgent;

/**
 * Page view tracking through the Umeng analytics agent, like AnalyticsHelper.pageStart/pageEnd.
 */
public class PageTracker {

	/**
	 * Each onPageStart should be matched by an onPageEnd with the same name.
	 */
	public static void onPageStart(String name) {
		MobclickAgent.onPageStart(name);
	}

	/**
	 * Pass the same name used in onPageStart so the agent closes that page.
	 */
	public static void onPageEnd(String name) {
		MobclickAgent.onPageEnd(name);
	}
}
