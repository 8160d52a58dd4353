/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. Text of a message.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
	public String text;

	@Override
	public String toString() {
		return text;
	}
}
