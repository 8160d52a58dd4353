/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain sign-in and
 * share answered inside the app. A share request.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
