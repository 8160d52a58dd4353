package com.alnedex.core.utils;

import com.alnedex.core.config.AppConfig;

public class URLUtils {

	private static String HOST = AppConfig.HOST;
	private static String PUSH_HOST = AppConfig.PUSH_HOST;
	
	/**
	 * These are public and mutable, so any caller can redirect all URLs without going through
	 * switchServer.
	 */
	public static String CURRENT_HOST = HOST;
	public static String CURRENT_PUSH_HOST = PUSH_HOST;

	public static String getURL(String url) {
		return CURRENT_HOST+url;
	}
	
	/**
	 * The log server's address for url. No log host is configured apart from the content host,
	 * so logs go to the current host.
	 */
	public static String getLogURL(String url) {
		return CURRENT_HOST+url;
	}

	public static String getPushURL(String url) {
		return CURRENT_PUSH_HOST+url;
	}
	
	public static String getCurrentHost() {
		return CURRENT_HOST;
	}
	
	/**
	 * 用于切换服务器的方法
	 */
	public static void switchServer(String host, String push_host, String test_host)
	{
		HOST = host;
		PUSH_HOST = push_host;
		CURRENT_HOST = HOST;
		CURRENT_PUSH_HOST = PUSH_HOST;
	}
}
