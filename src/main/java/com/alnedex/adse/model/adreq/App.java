package com.alnedex.adse.model.adreq;

/**
 * 请求中的应用信息
 */
public class App {
	private String app_id;// 媒体应用ID
	private String channel_id;// 渠道ID
	private String package_name;// 应用包名
	private String app_version;// 应用版本名

	/**
	 * app_id is the one field AppConfig leaves unset, so each request fills it.
	 */
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
}
