/*
 * Provides static helpers over Android system services for the foreground activity, device
 * identifiers, external storage state and the app's package info. Most helpers catch exceptions
 * and return a fixed fallback. getAppName and getVersionName catch only NameNotFoundException, and
 * in that case they return null.
 */
package com.alnedex.core.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 获取app相关工具类
 */
public class AppUtils {
    private AppUtils(){
        // Throwing keeps the class static-only even if the constructor is reached by reflection.
        throw new UnsupportedOperationException("AppUtils cannot be instantiated");
    }

    /**
     * 指定的Activity是否位于前台任务栈顶
     * @param context Context
     * @param className String
     * @return true代表在前台，false代表不在
     */
    @SuppressWarnings("deprecation")
	public static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, and its top activity is matched by its full
        // class name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getSubscriberId();
            // Tries the subscriber ID first, then the device ID, then the Wi-Fi MAC, whose result
            // is returned as it is. Any exception, such as a missing permission, yields "".
            if (deviceId == null || deviceId.length() < 1) {
                deviceId = tm.getDeviceId();
            }
            if (deviceId == null || deviceId.length() < 1) {
                deviceId = getMobileMacAddr(context);
            }
            return deviceId;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getDeviceMark(Context context) {
        String deviceId;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            if (deviceId == null || deviceId.length() < 1) {
                deviceId = "temp";
            }
        } catch (Exception e) {
            deviceId = "temp";
        }
        // Prefixing "and" before hashing gives a stable number per ID. Every device without an ID
        // maps to the same value, the hash of "andtemp".
        return Math.abs(("and" + deviceId).hashCode());
    }

    public static String getMobileMacAddr(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifi.getConnectionInfo().getMacAddress();
    }

	public static boolean hasSDCard(){
		final String sdcardState = Environment.getExternalStorageState();
		// Only the MEDIA_MOUNTED state counts, so a read-only or unmounted card reports false.
		boolean isSdCardExist = sdcardState.equals(Environment.MEDIA_MOUNTED);
		return isSdCardExist;
	}
    public static String getAppVersionName(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String result = info.versionName;
            // An empty or unset versionName, or any lookup failure, falls back to "01.00.00".
            if (result == null || result.length() <= 0){
                result = "01.00.00";
            }
            return result;
        } catch (Exception e){
            return "01.00.00";
        }
    }

    public static int getAppVersinNumber(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int result = info.versionCode;
            // A non-positive versionCode or a failure gives 1, so the result is always at least 1.
            return result > 0 ? result : 1;
        } catch (Exception e){
            return 1;
        }
    }

    /**
     * 获取App名称
     */
    public static String getAppName(Context context) {
        String appname = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // The label is resolved through Resources by its id; an exception thrown here is not
            // caught and reaches the caller.
            appname = context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return appname;
        }
        return appname;
    }


    /**
     * 获取VersionName
     */
    public static String getVersionName(Context context) {
        String appVersionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // There is no default, unlike getAppVersionName: null comes back when the lookup fails
            // or versionName is unset.
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return appVersionName;
        }
        return appVersionName;
    }
}
