/*
 * Process-wide singleton that runs periodic Tencent location updates and keeps the latest fix.
 * startLocation calls init, which gets the manager and creates one listener, then registers that
 * listener with a request. Each successful callback goes to parse, which stores a new Location and
 * broadcasts it with the LOCATION_SUCCESS action. Callers read the last fix through getmLocation.
 * stopLocation removes the listener, so startLocation must have run first, since only init sets
 * mLocationManager.
 */
package com.alnedex.adse.config;

import android.content.Context;
import android.content.Intent;

import com.alnedex.adse.http.AgreeMentImplOkHttp;
import com.alnedex.adse.model.Location;
import com.alnedex.adse.model.adreq.Gps;
import com.alnedex.core.tools.LogTools;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class LocationBiz {

	private TencentLocationManager mLocationManager;

	private TencentLocationListener locationListener;

	private Location mLocation;

	private Gps mGpsData;

	/**
	 * Update interval in milliseconds: 1000 * 60 * 60 = 3,600,000, one hour, passed to
	 * setInterval.
	 */
	private int interval = 1000 * 60 * 60;

	private static LocationBiz instance;

	private static final int DEFAULT = 3;

	// request levels passed to the Tencent location request
	private static final int[] LEVELS = { 0, 1, 3, 4 };

	/**
	 * Request level sent with each request; DEFAULT indexes LEVELS, so it starts at LEVELS[3] = 4.
	 */
	int mLevel = LEVELS[DEFAULT];

	private LocationBiz() {

	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized LocationBiz newInstance() {
		if (null == instance) {
			instance = new LocationBiz();
		}
		return instance;
	}

	private void init(final Context context) {
		if (null == mLocationManager) {
			LogTools.showLog("hui", "-------init-----------" + context.getPackageName());
		}
		mLocationManager = TencentLocationManager.getInstance(context);
		// The listener is built only once, so it keeps the Context from the first init call; later
		// calls replace only the manager.
		if (null == locationListener) {
			locationListener = new TencentLocationListener() {

				@Override
				public void onStatusUpdate(String name, int status, String desc) {

				}

				@Override
				public void onLocationChanged(TencentLocation location, int error, String reason) {
					if (0 == error) {
						LogTools.showLog("location", "location success");
						parse(location, mLevel, context);
					} else {
						LogTools.showLog("location", "location failed");

					}
				}
			};
		}
	}

	public Location getmLocation() {
		return mLocation;
	}

	public Gps getmGpsData() {
		return mGpsData;
	}

	public void stopLocation() {
		mLocationManager.removeUpdates(locationListener);
	}

	public void startLocation(Context applicationContext) {
		LogTools.showLog("hui", "---startLocation----applicationContext--------" + applicationContext.getPackageName());
		init(applicationContext);
		TencentLocationRequest request = TencentLocationRequest.create().setInterval(interval).setRequestLevel(mLevel);
		request.setQQ("");
		request.setAllowCache(true);
		try {
			mLocationManager.requestLocationUpdates(request, locationListener);
		} catch (Exception e) {

		}
	}

	/**
	 * The switch has only a default branch, so every level takes the same path; the city is stored
	 * as pro.
	 */
	final void parse(TencentLocation location, int level, Context mContext) {
		switch (level) {
		default:
			mLocation = new Location();
			mLocation.setLon(location.getLongitude());
			mLocation.setLat(location.getLatitude());
			mLocation.setPro(location.getCity());
			mLocation.setStreet(location.getStreet());
			mLocation.setTimestamp(location.getTime());
			LogTools.showLog("location", "street:" + mLocation.getStreet());
			Intent mIntent = new Intent(AgreeMentImplOkHttp.LOCATION_SUCCESS);
			mIntent.putExtra("location", mLocation);
			mContext.sendBroadcast(mIntent);
			break;
		}
	}

}
