package com.alnedex.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

import java.util.Locale;

/**
 * 设备信息：屏幕尺寸与请求参数里的设备字段（imei、mac、品牌型号、内存、运营商、联网方式）
 */
public class DeviceConfig {
	private static final CommonLog log = LogFactory.createLog();

	/**
	 * Written by initDeviceData. These fields stay empty until it runs.
	 */
	public static String imei = "";
	public static String mac = "";
	/** 品牌型号 */
	public static String mb = "";
	/** 系统内存，如 2048MB */
	public static String ram = "";
	/** 运营商：CMCC、CUCC、CTCC，未知为"" */
	public static String operator = "";
	/** 联网方式：wifi、wap、2g、3g，无网络为"" */
	public static String net = "";

	private static int deviceWidth;
	private static int deviceHeight;

	private DeviceConfig() {
		throw new UnsupportedOperationException("DeviceConfig cannot be instantiated");
	}

	public static void initScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
	}

	/**
	 * 屏幕宽度（像素）；未初始化时取系统的显示参数
	 */
	public static int getDeviceWidth() {
		// Zero means initScreenSize has not run, so the system resources' metrics are used
		// instead.
		if (deviceWidth <= 0) {
			return Resources.getSystem().getDisplayMetrics().widthPixels;
		}
		return deviceWidth;
	}

	public static int getDeviceHeight() {
		if (deviceHeight <= 0) {
			return Resources.getSystem().getDisplayMetrics().heightPixels;
		}
		return deviceHeight;
	}

	/**
	 * 读取设备字段；读不到（无权限、无卡）的字段为""
	 */
	@SuppressWarnings({ "deprecation", "HardwareIds", "MissingPermission" })
	public static void initDeviceData(Context context) {
		mb = Build.BRAND + " " + Build.MODEL;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Can throw without phone permission. The catch then leaves imei empty.
			String id = tm.getDeviceId();
			imei = id == null ? "" : id;
		} catch (Exception e) {
			log.i("imei unavailable: " + e.toString());
			imei = "";
		}
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String address = wifi.getConnectionInfo().getMacAddress();
			mac = address == null ? "" : address;
		} catch (Exception e) {
			log.i("mac unavailable: " + e.toString());
			mac = "";
		}
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			// totalMem is in bytes. For example, 2147483648 gives 2048MB.
			ram = info.totalMem / (1024 * 1024) + "MB";
		} catch (Exception e) {
			ram = "";
		}
		operator = readOperator(context);
		// Also sets net, so initDeviceData refreshes every field.
		resetNetStatus(context);
	}

	/**
	 * 网络变化后重新读取联网方式
	 */
	public static void resetNetStatus(Context context) {
		// Any value returned by getNetWorkType other than 1 to 4 leaves net as "".
		switch (NetWorkUtil.getNetWorkType(context)) {
		case 1:
			net = "wap";
			break;
		case 2:
			net = "2g";
			break;
		case 3:
			net = "3g";
			break;
		case 4:
			net = "wifi";
			break;
		default:
			net = "";
			break;
		}
	}

	/**
	 * 系统语言与地区，如 zh_CN
	 */
	public static String getCountry() {
		Locale locale = Locale.getDefault();
		// An empty country gives a trailing underscore, for example zh_.
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	private static String readOperator(Context context) {
		String code;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			code = tm.getSimOperator();
		} catch (Exception e) {
			return "";
		}
		// A null code, or any code not listed below, maps to "".
		if (code == null) {
			return "";
		}
		if (code.equals("46000") || code.equals("46002") || code.equals("46004") || code.equals("46007")
				|| code.equals("46008")) {
			return "CMCC";
		}
		if (code.equals("46001") || code.equals("46006") || code.equals("46009")) {
			return "CUCC";
		}
		if (code.equals("46003") || code.equals("46005") || code.equals("46011")) {
			return "CTCC";
		}
		return "";
	}
}
