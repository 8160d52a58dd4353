package com.alnedex.core.log;

/**
 * 日志工厂：每个调用者取得一个以其类名为标签的 CommonLog
 */
public class LogFactory {

	public static CommonLog createLog() {
		// stack[1] is the caller of createLog. The tag keeps only the part after the last dot.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		String tag = stack.length > 1 ? stack[1].getClassName() : "xiaozhi";
		return new CommonLog(tag.substring(tag.lastIndexOf('.') + 1));
	}
}
