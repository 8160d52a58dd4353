/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. The result of a share: errCode 0 ok, 1 cancelled, 2 failed.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
	public int errCode;
	public String errMsg;
}
