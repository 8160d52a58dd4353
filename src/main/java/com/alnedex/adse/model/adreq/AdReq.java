package com.alnedex.adse.model.adreq;

import java.util.List;

/**
 * 广告请求体（sdkPullAds.do 的 JSON），字段名即协议字段名
 */
public class AdReq {
	private String bid;// 请求ID，响应中原样返回
	private String api_version;// 协议版本
	private String ua;// 浏览器 User-Agent
	/**
	 * App, Device and Network are held by reference, not copied. Later changes to those objects
	 * show up in this request.
	 */
	private App app;
	private Device device;
	private Network network;
	private Gps gps;// 未定位时不带
	private boolean is_debug;// 调试模式
	private Object ext;// 扩展字段
	private List<Adspace> adspaces;// 请求的广告位

	/**
	 * There are only setters. The object is built for sending, and nothing reads it back through
	 * this class.
	 */
	public void setBid(String bid) {
		this.bid = bid;
	}

	public void setApi_version(String api_version) {
		this.api_version = api_version;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public void setApp(App app) {
		this.app = app;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	public void setNetwork(Network network) {
		this.network = network;
	}

	public void setGps(Gps gps) {
		this.gps = gps;
	}

	public void setIs_debug(boolean is_debug) {
		this.is_debug = is_debug;
	}

	public void setExt(Object ext) {
		this.ext = ext;
	}

	public void setAdspaces(List<Adspace> adspaces) {
		this.adspaces = adspaces;
	}
}
