/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize), which no registry serves: sign-in and
 * share answered inside the app. The platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"),
	WEIXIN_CIRCLE("微信朋友圈"),
	SINA("新浪微博"),
	QQ("QQ"),
	QZONE("QQ空间");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	/** Name shown on the share board. */
	public String getLabel() {
		return label;
	}

	/** The platform whose account signs in for this one: WeChat moments is WeChat, Qzone is QQ. */
	public SHARE_MEDIA account() {
		switch (this) {
		case WEIXIN_CIRCLE:
			return WEIXIN;
		case QZONE:
			return QQ;
		default:
			return this;
		}
	}
}
