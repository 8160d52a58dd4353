package com.alnedex.adse.model.adreq;

/**
 * 请求中的定位信息
 */
public class Gps {
	private int type;// 坐标类型
	/**
	 * Latitude and longitude are doubles, the same types as Location lat and lon.
	 */
	private double latitude;
	private double longitude;
	private long timestamp;// 定位时间（毫秒）

	public void setType(int type) {
		this.type = type;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
