package com.alnedex.core.log;

import android.util.Log;

/**
 * 统一日志输出，标签默认取创建者的类名
 */
public class CommonLog {

	/** 调试开关：服务端配置的 log 字段可以修改，设置页据此打开服务器切换 */
	public static boolean isDebug = true;

	private String tag;

	public CommonLog(String tag) {
		this.tag = tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Messages go through String.valueOf, so a null msg logs as "null".
	 */
	public void v(Object msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public void d(Object msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public void i(Object msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public void e(Object msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
