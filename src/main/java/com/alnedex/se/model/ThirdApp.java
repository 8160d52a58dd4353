/*
 * Launches another app or page from plain values. startApp routes on intentType: 1 goes to the
 * broadcast path and 2 to the activity path. It returns whether an intent was sent. A null url or
 * any other intentType does nothing and returns false.
 */
package com.alnedex.se.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class ThirdApp {

	/**
	 * Only action 3 combined with that one package name sends anything; every other combination
	 * returns false.
	 */
	private boolean sendBroadcast(Context context, int action, String activity,
			String url, String packageName, String className) {
		boolean isSuccess = false;
		switch (action) {
		case 3:
			if ("com.sohu.sohuvideo".equals(packageName)) {
				isSuccess = startSHvideo(context, activity, url);
			}
			break;
		default:
			break;
		}
		return isSuccess;
	}

	/**
	 * Action 1 views link as a URI, and action 2 starts the explicit packageName/className
	 * component with link as the "url" extra. Any other action returns false.
	 * FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity.
	 */
	private boolean startActivity(Context context, int action, String url, String link,
			String packageName, String className) {
		boolean isSuccess = true;
		switch (action) {
		case 1:// 访问浏览器
			Uri uri = Uri.parse(link);
			Intent startBrow = new Intent(Intent.ACTION_VIEW, uri);
			startBrow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A non-empty url replaces ACTION_VIEW as the intent action.
			if (!"".equals(url) && url != null) {
				startBrow.setAction(url);
			}
			// From API 12 on, this flag lets the intent reach apps that are in the stopped state.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				startBrow.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			context.startActivity(startBrow);
			break;
		case 2:
			Intent startApk = new Intent(Intent.ACTION_VIEW);
			startApk.setComponent(new ComponentName(packageName, className));
			startApk.putExtra("url", link);
			startApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				startApk.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			}
			context.startActivity(startApk);
			break;
		default:
			isSuccess = false;
			break;
		}
		return isSuccess;
	}

	/**
	 * url must split on "-" into at least five parts. For example, "1-2-3-4-5" gives sid 1, vid 2,
	 * cid 3, channelid 4 and site 5. Fewer parts throw ArrayIndexOutOfBoundsException. The
	 * activity string is used as the broadcast action.
	 */
	private boolean startSHvideo(Context context, String activity, String url) {
		String[] args = url.split("-");
		Intent intent = new Intent(activity);
		Bundle bl = new Bundle();
		bl.putString("sid", args[0]);
		bl.putString("vid", args[1]);
		bl.putString("cid", args[2]);
		bl.putString("channelid", args[3]);
		bl.putString("site", args[4]);
		intent.putExtras(bl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		}
		context.sendBroadcast(intent);
		return true;
	}

	public boolean startApp(Context context, int intentType, int action, String activity,
			String url, String packageName, String className) {
		 boolean isSuccess = false;
		 if (url != null) {
			 if (intentType == 1) {
				 isSuccess = sendBroadcast(context, action, activity, url, packageName,
				 className);
			 } else if (intentType == 2) {
				 // Arguments are passed by position: activity fills the url slot, used as the
				 // intent action, and url fills the link slot, parsed as the URI.
				 isSuccess = startActivity(context, action, activity, url, packageName,
				 className);
			 }
		 }
		return isSuccess;
	}
}
