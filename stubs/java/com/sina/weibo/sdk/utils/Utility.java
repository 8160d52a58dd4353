/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
	/** A new unique id, such as a shared object's identify. */
	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
