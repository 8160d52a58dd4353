/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: plain
 * stand-in answered inside the app. The app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	/** Registers the app id with WeChat; true when it is the id the handle was made for. */
	boolean registerApp(String appId);
}
