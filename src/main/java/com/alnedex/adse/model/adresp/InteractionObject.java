package com.alnedex.adse.model.adresp;

/**
 * 点击交互的目标：链接（或下载地址）、电话、邮箱、短信或邮件内容
 */
public class InteractionObject {
	private String url;
	private String phone;
	private String mail;
	private String msg;

	/**
	 * Each getter returns null for any field the response did not fill.
	 */
	public String getUrl() {
		return url;
	}

	public String getPhone() {
		return phone;
	}

	public String getMail() {
		return mail;
	}

	public String getMsg() {
		return msg;
	}
}
