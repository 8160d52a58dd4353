/*
 * A process-wide singleton that requests Tencent location updates at most once per 30 minutes. It
 * turns each fix into a Location, copies it into MustParam and broadcasts
 * com.alnedex.LOCATION_CHANGED; LocationCallback routes the results back into handleLocation or
 * retryLocation. Updates stay registered until a fix has province and city, or the retries run
 * out. reset clears the state so the next request starts fresh.
 */
package com.alnedex.xiaozhi.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.se.config.MustParam;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationHelper {

	/**
	 * Package-visible so LocationCallback can log through it.
	 */
	CommonLog log = LogFactory.createLog();

	private static LocationHelper instance = null;

	private TencentLocationManager locationManager;

	private TencentLocationListener locationListener;

	/**
	 * Set by initLocator and cleared only by reset, so the manager and listener are built once per
	 * reset cycle; stopLocation leaves them in place for reuse.
	 */
	private boolean locating;

	/**
	 * Epoch ms of the last request that registered without throwing; 0 makes the next
	 * requestLocation always proceed.
	 */
	private long lastLocateTime;
	
	private int retryCount;

	/** The last place found. */
	private Location location;

	private LocationHelper() {
	}

	public static synchronized LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();// 一次初始化后创建次对象，不需要重复创建。
		}
		return instance;
	}

	/**
	 * The listener keeps the context from its first creation; contexts passed to later calls are
	 * not seen by the callback.
	 */
	private void initLocator(Context context) {
		if (locationManager == null) {
			this.locationManager = TencentLocationManager.getInstance(context);
		}
		if(locationListener == null) {
			locationListener = new LocationCallback(this, context);
		}
		this.locating = true;
	}

	private boolean isLocationFresh() {
		// 30 * 60 * 1000 = 1,800,000 ms; a request 10 min after the last one is skipped, while one
		// 31 min after proceeds.
		return System.currentTimeMillis() - lastLocateTime < 30 * 60 * 1000;
	}
	
	/**
	 * retryCount is reset to 0 on each registered request; calls 1 to 3 only count up, and the 4th
	 * call removes the updates.
	 */
	final void retryLocation() {
		if (retryCount < 3) {
			retryCount++;
		}else {
			stopLocation();
		}
	}

	public void requestLocation(Context context) {
        // 位置信息30分钟变化才更新
        if(!isLocationFresh()) {
        	if(!locating)
        		this.initLocator(context);
        	
			TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(4);
						 request.setQQ("");
						 request.setAllowCache(true);
			// The timestamp and count change only when registration succeeds, so a throwing call
			// does not block the next request for 30 minutes.
			try {
				locationManager.requestLocationUpdates(request, locationListener);
			    this.lastLocateTime = System.currentTimeMillis();
			    retryCount = 0;
			}catch (Exception e) {
				stopLocation();
			}
        }
	}

	/** The last place found, null before the first answer. */
	public Location getLocation() {
		return location;
	}

	public void stopLocation() {
		if (locationManager != null && locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}
	
	/**
	 * Coordinates go through String.valueOf(double) and are never empty, so completeness really
	 * depends on province and city. The fix is stored and copied to MustParam before that check,
	 * even when it is incomplete.
	 */
	final void handleLocation(TencentLocation location, Context context) {
		Location locationModel = new Location();
		locationModel.setLon(String.valueOf(location.getLongitude()));
		locationModel.setLat(String.valueOf(location.getLatitude()));
		locationModel.setProvince(location.getProvince());
		locationModel.setCity(location.getCity());
		locationModel.setStreet(location.getStreet());
		
		log.i("tencentLocation: "+ locationModel.toString());
		this.location = locationModel;
		
		// 写入事例中方便外部取
		MustParam mustParam = MustParam.getInstance(context);
		mustParam.setLon(locationModel.getLon());
		mustParam.setLat(locationModel.getLat());
		mustParam.setPro(locationModel.getProvince());
		mustParam.setCity(locationModel.getCity());

		if (TextUtils.isEmpty(locationModel.getLon()) || TextUtils.isEmpty(locationModel.getLat())
				|| TextUtils.isEmpty(locationModel.getProvince()) || TextUtils.isEmpty(locationModel.getCity())) {
			// An incomplete fix keeps updates running and uses up one retry; a complete one stops
			// them.
			retryLocation();
		}else {
			stopLocation();
		}
		 
		// 广播发出去通知
		context.sendBroadcast(new Intent("com.alnedex.LOCATION_CHANGED"));
	}
	
	/**
	 * Also zeroes lastLocateTime, so the next requestLocation runs at once with a new manager and
	 * listener.
	 */
	public void reset() {
		stopLocation();
		retryCount = 0;
		lastLocateTime = 0;
		locationManager = null;
		locationListener = null;
		locating = false;
	}
}
