package com.alnedex.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络状态
 */
public class NetWorkUtil {

	/** getNetWorkType 的取值：无网络、wap、2G、3G及以上、wifi */
	private static final int NETWORKTYPE_INVALID = 0;
	private static final int NETWORKTYPE_WAP = 1;
	private static final int NETWORKTYPE_2G = 2;
	private static final int NETWORKTYPE_3G = 3;
	private static final int NETWORKTYPE_WIFI = 4;

	private NetWorkUtil() {
		throw new UnsupportedOperationException("NetWorkUtil cannot be instantiated");
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 0 无网络，1 wap，2 2G，3 3G及以上，4 wifi
	 */
	@SuppressWarnings("deprecation")
	public static int getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return NETWORKTYPE_INVALID;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NETWORKTYPE_WIFI;
		}
		// Any connected type that is neither mobile nor Wi-Fi, such as Ethernet, is reported as
		// 3G.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return NETWORKTYPE_3G;
		}
		// On mobile, a default proxy host means wap. This is checked before the 2G/3G speed split.
		if (!TextUtils.isEmpty(Proxy.getDefaultHost())) {
			return NETWORKTYPE_WAP;
		}
		return isSlowMobile(info.getSubtype()) ? NETWORKTYPE_2G : NETWORKTYPE_3G;
	}

	/**
	 * Only these subtypes count as 2G. Unknown or newer subtypes fall through to 3G.
	 */
	private static boolean isSlowMobile(int subtype) {
		switch (subtype) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return true;
		default:
			return false;
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service gives null, which every caller treats as no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
