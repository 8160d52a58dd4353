package com.alnedex.adse.model.adresp;

/**
 * 事件上报：event_type 1 曝光，2 点击，3 打开，4 下载完成，5 安装完成，6 激活
 */
public class EventTrack {
	private int event_type;
	private String notify_url;// 上报地址，带参数

	/**
	 * Compare with the event codes in the class note, 1 through 6.
	 */
	public int getEvent_type() {
		return event_type;
	}

	public String getNotify_url() {
		return notify_url;
	}
}
