package com.alnedex.adse.model.adreq;

/**
 * 请求中的设备信息；读不到的字段为""
 */
public class Device {
	/**
	 * DeviceConfig sets os_type to "android".
	 */
	private String os_type;// 系统平台
	private String os_version;// 系统版本号
	private String brand;// 品牌
	private String model;// 型号
	private String imei;
	private String mac;
	private String android_id;
	private int screen_width;// 屏幕宽（像素）
	private int screen_height;// 屏幕高（像素）
	private String language;// 语言与地区，如 zh_CN

	/**
	 * These are filled once per process by the adse DeviceConfig. android_id is "" when the system
	 * returns null.
	 */
	public void setOs_type(String os_type) {
		this.os_type = os_type;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setAndroid_id(String android_id) {
		this.android_id = android_id;
	}

	public void setScreen_width(int screen_width) {
		this.screen_width = screen_width;
	}

	public void setScreen_height(int screen_height) {
		this.screen_height = screen_height;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
}
