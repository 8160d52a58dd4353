/*
 * Builds request addresses by joining paths to a base address, which can be switched between a
 * domain and per-carrier IP addresses. CURRENT_HOST is the shared state that all address methods
 * read or write. getURL prefixes it to every path except URLPath.GET_HOST. change() toggles it,
 * and change(String) and setHost replace both HOST and CURRENT_HOST.
 */
package com.alnedex.se.tools;

import com.alnedex.se.config.AppConfig;
import com.alnedex.se.config.URLPath;
import com.alnedex.core.utils.StringUtils;
import com.alnedex.core.tools.LogTools;
import com.alnedex.core.utils.DeviceConfig;

/**
 * 功能描述：处理URL地址
 */
public class URLUtils {
	public static final String STORE_URL = "http://m.store.example/";

	private static String HOST = AppConfig.HOST;

	private static String HOST_IP_CMCC = "http://203.0.113.24/";// china mobile
	private static String HOST_IP_CTCC = "http://203.0.113.24/";// China Telecom
	private static String HOST_IP_CUCC = "http://203.0.113.25/";// China Unicom

	private static String GET_HOST_HOST = AppConfig.GET_HOST;

	/**
	 * Starts equal to HOST through the static block below.
	 */
	public static String CURRENT_HOST;
	static {
		LogTools.showLogB("init static host");
		CURRENT_HOST = HOST;
	}
	private static String HWHOST = null;
	private static long mHostExpires = 0;

	public static String getURL(String url) {
		if (URLPath.GET_HOST.equals(url)) {
			return AppConfig.GET_HOST + url;
		} else {
			return CURRENT_HOST + url;
		}
	}

	/**
	 * 判断运营商并切换HOST
	 */
	public static void change() {
		// Equality with HOST decides the direction. With operator "CUCC", the first call selects
		// HOST_IP_CUCC and the next call restores HOST. An unknown operator falls back to the CMCC
		// address.
		if (CURRENT_HOST.equals(HOST)) {
			LogTools.showLogB("当前使用的为域名，换成ip");
			if ("CMCC".equals(DeviceConfig.operator)) {
				CURRENT_HOST = HOST_IP_CMCC;
			} else if ("CTCC".equals(DeviceConfig.operator)) {
				CURRENT_HOST = HOST_IP_CTCC;
			} else if ("CUCC".equals(DeviceConfig.operator)) {
				CURRENT_HOST = HOST_IP_CUCC;
			} else {
				CURRENT_HOST = HOST_IP_CMCC;
			}
		} else {
			LogTools.showLogB("当前使用的为ip，重新换回域名");
			CURRENT_HOST = HOST;
		}
	}

	/**
	 * 切换HOST
	 */
	public static void change(String s) {
		// Null or empty input is ignored, so CURRENT_HOST stays unchanged.
		if (StringUtils.isNotEmpty(s)) {
			HOST = s;
			CURRENT_HOST = HOST;
			LogTools.showLogB("change CURRENT_HOST：" + CURRENT_HOST + " DATA_OBTAIN_URL:" + URLPath.DATA_OBTAIN_URL);
		}
	}

	public static String getCurrentHost() {
		return CURRENT_HOST;
	}

	public static String getHost() {
		return CURRENT_HOST;
	}

	public static void setHost(String host) {
		HOST = host;
		HWHOST = host;
		CURRENT_HOST = host;
	}

	public static boolean existHost() {
		// Only setHost writes HWHOST, so change(String) never makes this true.
		return HWHOST != null && HWHOST.length() != 0;
	}

	public static long getHostExpires() {
		return mHostExpires;
	}

	public static void setHostExpires(long hostExpires) {
		URLUtils.mHostExpires = hostExpires;
	}

	/**
	 * 设置各运营商的IP
	 */
	public static void setHostIp(String ip_cmcc, String ip_ctcc, String ip_cucc) {
		// New addresses apply from the next change() call that switches to an IP.
		HOST_IP_CMCC = ip_cmcc;
		HOST_IP_CTCC = ip_ctcc;
		HOST_IP_CUCC = ip_cucc;
	}
}
