package com.alnedex.core.utils;

/**
 * 防止按钮连击
 */
public class ButtonUtil {
	/** 同一按钮两次点击的最小间隔 */
	private static final long DIFF = 1000;
	private static long lastClickTime;
	private static int lastButtonId = -1;

	private ButtonUtil() {
		throw new UnsupportedOperationException("ButtonUtil cannot be instantiated");
	}

	/**
	 * 同一按钮在 1 秒内再次点击时返回 true（这次点击不计时）；换了按钮或超过间隔返回 false
	 */
	public static boolean isFastDoubleClick(int buttonId) {
		long time = System.currentTimeMillis();
		// The state is static and shared by all buttons, so a click on another button in between
		// resets the check.
		if (lastButtonId == buttonId && lastClickTime > 0 && time - lastClickTime < DIFF) {
			return true;
		}
		lastClickTime = time;
		lastButtonId = buttonId;
		return false;
	}
}
