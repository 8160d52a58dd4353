/*
 * Holds process-wide mutable settings for the ad request: the server address, API version, channel
 * id, company name and a debug flag. All of them are static, with getters and setters, and the
 * class also defines two constant path names.
 */
package com.alnedex.adse.config;

public class URLS {
	public static final String	FLOW_UPDATEVERSION_PATH		= "install.txt";

	/**
	 * 下载应用的缓存目录名
	 * */
	public static final String DOWNLOAD_APP_PATH = "appAdCache";

	private static String AD_HOST_DEBUG = "https://192.168.1.28:48119/malacca/sdkPullAds.do";

	private static String AD_HOST_FORMAL = "https://adserver.example/adserver/sdkPullAds.do";

	/**
	 * Starts at the formal host; setAD_HOST_DEBUG and setAD_HOST_FORMAL switch between the two
	 * stored hosts, while setAD_HOST accepts any value.
	 */
	private static String AD_HOST = AD_HOST_FORMAL;

	private static String API_VERSION = "1.0";

	private static String CHANNEL_ID = "public";
	
	private static String CONPANY_NAME = "smartRecomm";

	/**
	 * Independent of AD_HOST: setDebug does not change which host getAD_HOST returns.
	 */
	private static boolean debug = false;

	public static String getAD_HOST() {
		return AD_HOST;
	}

	public static void setAD_HOST(String aD_HOST) {
		AD_HOST = aD_HOST;
	}

	public static String getAPI_VERSION() {
		return API_VERSION;
	}

	public static void setAPI_VERSION(String aPI_VERSION) {
		API_VERSION = aPI_VERSION;
	}

	public static String getCHANNEL_ID() {
		return CHANNEL_ID;
	}

	public static void setCHANNEL_ID(String cHANNEL_ID) {
		CHANNEL_ID = cHANNEL_ID;
	}
	
	public static String getCONPANY_NAME() {
		return CONPANY_NAME;
	}

	public static void setCONPANY_NAME(String conpanynName) {
		CONPANY_NAME = conpanynName;
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean debug) {
		URLS.debug = debug;
	}

	public static void setAD_HOST_DEBUG() {
		AD_HOST = AD_HOST_DEBUG;
	}

	public static void setAD_HOST_FORMAL() {
		AD_HOST = AD_HOST_FORMAL;
	}
}
