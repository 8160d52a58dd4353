package com.alnedex.xiaozhi.main;

import android.app.ActivityManager;
import android.content.Context;

import com.alnedex.xiaozhi.application.SettingsPrefs;
import com.alnedex.xiaozhi.service.NotificationService;

import java.util.List;

/**
 * Whether the local notification service is to be started: push is on and it isn't running.
 */
class ServiceChecker {

	static boolean shouldStartNotificationService(Context context) {
		// With push off the service is never started, so the running-services scan is skipped.
		if (!SettingsPrefs.isPushEnabled(context)) {
			return false;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo info : services) {
			// Matched by class name: any running instance means one is already up, so none is
			// started again.
			if (info.service != null && NotificationService.class.getName().equals(info.service.getClassName())) {
				return false;
			}
		}
		return true;
	}
}
