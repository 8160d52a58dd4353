package com.alnedex.core.utils;

import android.util.Log;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;

/**
 * 不带标签的简单日志
 */
public class LogUtils {
	private static final CommonLog log = LogFactory.createLog();

	private LogUtils() {
		throw new UnsupportedOperationException("LogUtils cannot be instantiated");
	}

	public static void d(String msg) {
		log.d(msg);
	}

	public static void e(Throwable tr) {
		// The stack trace is turned into text so it goes through the same string-only log.
		log.e(Log.getStackTraceString(tr));
	}

	public static void e(String msg, Throwable tr) {
		// Message and trace go out as one entry, separated by a newline.
		log.e(msg + "\n" + Log.getStackTraceString(tr));
	}
}
