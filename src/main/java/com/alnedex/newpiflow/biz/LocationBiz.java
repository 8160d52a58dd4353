/*
 * Singleton around the Tencent location SDK: startLocation lazily creates the manager and one
 * listener, then registers hourly updates. Each successful fix becomes a new Location that is
 * stored for getmLocation and broadcast. stopLocation unregisters that listener, and failed fixes
 * are only logged.
 */
package com.alnedex.newpiflow.biz;

import android.content.Context;
import android.content.Intent;

import com.alnedex.newpiflow.model.Location;
import com.alnedex.newpiflow.widget.main.PiScrollView;
import com.alnedex.core.tools.LogTools;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationBiz {
	/**
	 * Only index DEFAULT is used, so mLevel is LEVELS[3] = 4.
	 */
	private final static int[] LEVELS = { 0, 1, 3, 4 };

	/** 默认请求级别在LEVELS中的下标 */
	private final static int DEFAULT = 3;

	/** 腾讯定位loaction类 */
	private TencentLocationManager mLocationManager;

	/**
	 * Milliseconds: 60 * 60 * 1000 = 3,600,000, which is one hour.
	 */
	private int interval = 60 * 60 * 1000;

	private int mLevel = LEVELS[DEFAULT];

	/** 腾讯定位监听类 */
	private TencentLocationListener locationListener;

	/**
	 * Null until the first successful fix arrives.
	 */
	private Location mLocation;

	public Location getmLocation() {
		return mLocation;
	}

	private static LocationBiz instance;

	public synchronized static LocationBiz newInstance() {
		if (instance == null) {
			instance = new LocationBiz();
		}
		return instance;
	}

	private LocationBiz() {

	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		// Valid only after startLocation, which creates both the manager and the listener.
		mLocationManager.removeUpdates(locationListener);
	}

	/**
	 * 开始定位
	 */
	public void startLocation(final Context context) {
		init(context);
		TencentLocationRequest request = null;
		request = TencentLocationRequest.create().setInterval(interval)
				.setRequestLevel(mLevel);

		/**
		 * 设置自定义请求
		 */
		request.setQQ("");
		request.setAllowCache(true);
		try {
			// Exceptions are caught, so startLocation returns normally even if registration fails.
			mLocationManager.requestLocationUpdates(request, locationListener);
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(final Context context) {
		if (mLocationManager == null) {
			mLocationManager = TencentLocationManager.getInstance(context);
		}

		if (locationListener == null) {
			// Built once, so it keeps the context of the first startLocation call for all later
			// broadcasts.
			locationListener = new TencentLocationListener() {
				@Override
				public void onStatusUpdate(String name, int status,
						String desc) {
				}

				@Override
				public void onLocationChanged(TencentLocation location,
						int error, String reason) {
					if (error == TencentLocation.ERROR_OK) {
						LogTools.showLog("location", "location success");

						parse(location, mLevel, context);
					} else {
						LogTools.showLog("location", "location failed");
					}
				}
			};
		}
	}

	/**
	 * 解析结果
	 * 
	 * @param location
	 * @param level
	 * @param context
	 */
	private void parse(TencentLocation location, int level, Context context) {
		// Only a default branch exists, so the level does not change the result; the city goes
		// into setPro.
		switch (level) {
		default:
			mLocation = new Location();
			mLocation.setLon(String.valueOf(location.getLongitude()));
			mLocation.setLat(String.valueOf(location.getLatitude()));
			mLocation.setPro(location.getCity());
			mLocation.setStreet(location.getStreet());
			LogTools.showLog("location", "street:" + mLocation.getStreet());

			// Receivers of PiScrollView.LOCATION_SUCCESS read the model from the extra named
			// location.
			Intent intent = new Intent(PiScrollView.LOCATION_SUCCESS);
			intent.putExtra("location", mLocation);
			context.sendBroadcast(intent);
			break;
		}
	}
}
