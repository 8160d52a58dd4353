/*
 * Reports whether the package manager knows a package, treating uri as the package name.
 */
package com.alnedex.xiaozhi.common;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alnedex.core.utils.StringUtils;

/**
 * 检查应用是否存在
 *
 */
public class AppInstallChecker {

	public static boolean isAppInstalled(Context ctx, String uri) {
		// Null or empty names return false without a lookup.
		if (StringUtils.isEmpty(uri)) { return false; }
		boolean installed = false;
		try {
			// getApplicationInfo throws NameNotFoundException for an unknown package; the flag
			// also counts packages uninstalled with their data kept.
			ctx.getPackageManager().getApplicationInfo(uri,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

}
