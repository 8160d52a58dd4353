/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
 * what a location request asks for. The level decides which fields the answer has: coordinates
 * always, province and city from REQUEST_LEVEL_ADMIN_AREA (3), the street from REQUEST_LEVEL_POI
 * (4).
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {
	public static final int REQUEST_LEVEL_GEO = 0;
	public static final int REQUEST_LEVEL_NAME = 1;
	public static final int REQUEST_LEVEL_ADMIN_AREA = 3;
	public static final int REQUEST_LEVEL_POI = 4;

	/**
	 * Only toString reads this here; the Tencent SDK spaces updates by it.
	 */
	private long interval = 10000;
	private int requestLevel = REQUEST_LEVEL_GEO;
	private String qq = "";
	private boolean allowCache = true;

	private TencentLocationRequest() {
	}

	public static TencentLocationRequest create() {
		return new TencentLocationRequest();
	}

	public TencentLocationRequest setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public TencentLocationRequest setRequestLevel(int requestLevel) {
		this.requestLevel = requestLevel;
		return this;
	}

	public TencentLocationRequest setQQ(String qq) {
		this.qq = qq;
		return this;
	}

	public TencentLocationRequest setAllowCache(boolean allowCache) {
		this.allowCache = allowCache;
		return this;
	}

	int getRequestLevel() {
		return requestLevel;
	}

	@Override
	public String toString() {
		return "level=" + requestLevel + " interval=" + interval + " qq=" + qq + " cache=" + allowCache;
	}
}
