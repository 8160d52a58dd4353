package com.alnedex.core.tools;

import com.alnedex.core.log.CommonLog;

/**
 * 带开关的调试日志：showLog 按给定标签输出，showLogA/B/H/R 各用一个固定标签；
 * 开关由服务器配置（ConfigPiflow）或调试页设置，关闭时不输出
 */
public class LogTools {

	/**
	 * Defaults to on. When off, only e() still logs.
	 */
	private static boolean OPENLOG = true;

	private static final CommonLog logA = new CommonLog("logA");
	private static final CommonLog logB = new CommonLog("logB");
	private static final CommonLog logH = new CommonLog("logH");
	private static final CommonLog logR = new CommonLog("logR");

	public static boolean isOPENLOG() {
		return OPENLOG;
	}

	public static void setOPENLOG(boolean open) {
		OPENLOG = open;
	}

	public static void showLog(String tag, String msg) {
		if (OPENLOG) {
			// A new CommonLog is created per call, so any tag string works.
			new CommonLog(tag).i(msg);
		}
	}

	public static void showLogA(String msg) {
		if (OPENLOG) {
			logA.i(msg);
		}
	}

	public static void showLogB(String msg) {
		if (OPENLOG) {
			logB.i(msg);
		}
	}

	public static void showLogH(String msg) {
		if (OPENLOG) {
			logH.i(msg);
		}
	}

	public static void showLogR(String msg) {
		if (OPENLOG) {
			logR.i(msg);
		}
	}

	/**
	 * Logs at debug level, unlike the show methods, which log at info.
	 */
	public static void d(String tag, String msg) {
		if (OPENLOG) {
			new CommonLog(tag).d(msg);
		}
	}

	/**
	 * 错误日志不受开关限制
	 */
	public static void e(String tag, String msg) {
		new CommonLog(tag).e(msg);
	}
}
