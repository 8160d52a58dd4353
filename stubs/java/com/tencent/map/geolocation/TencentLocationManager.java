/*
 * Stand-in for the Tencent location SDK (com.tencent.map.geolocation), which no registry serves:
 * there is no location service to ask, so each request is answered once, on the main thread, with a
 * TencentLocation built from a setting. The setting is the system properties
 * tencent.location.latitude, tencent.location.longitude, tencent.location.province,
 * tencent.location.city and tencent.location.street (set them with -D on the start command, or with
 * System.setProperty in a test). Without a latitude and longitude the answer is ERROR_UNKNOWN; a
 * latitude or longitude that is not a number answers ERROR_NETWORK.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
	private static TencentLocationManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Set<TencentLocationListener> listeners = new HashSet<TencentLocationListener>();

	private TencentLocationManager() {
	}

	public static synchronized TencentLocationManager getInstance(Context context) {
		if (instance == null) {
			instance = new TencentLocationManager();
		}
		return instance;
	}

	/** Answers the request once; 0 means the request was taken. */
	public int requestLocationUpdates(final TencentLocationRequest request, final TencentLocationListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
		// Each request is answered once, whatever its interval. The Tencent SDK keeps sending
		// updates at the interval until removeUpdates.
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (listeners) {
					if (!listeners.contains(listener)) {
						return;
					}
				}
				answer(request, listener);
			}
		});
		return 0;
	}

	public void removeUpdates(TencentLocationListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	private static void answer(TencentLocationRequest request, TencentLocationListener listener) {
		String lat = System.getProperty("tencent.location.latitude");
		String lon = System.getProperty("tencent.location.longitude");
		if (lat == null || lon == null) {
			listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location set");
			return;
		}
		final double latitude;
		final double longitude;
		try {
			latitude = Double.parseDouble(lat.trim());
			longitude = Double.parseDouble(lon.trim());
		} catch (NumberFormatException e) {
			listener.onLocationChanged(null, TencentLocation.ERROR_NETWORK, "bad fix: " + lat + "," + lon);
			return;
		}
		int level = request.getRequestLevel();
		final String province = level >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA
				? System.getProperty("tencent.location.province", "") : "";
		final String city = level >= TencentLocationRequest.REQUEST_LEVEL_ADMIN_AREA
				? System.getProperty("tencent.location.city", "") : "";
		final String street = level >= TencentLocationRequest.REQUEST_LEVEL_POI
				? System.getProperty("tencent.location.street", "") : "";
		final long time = System.currentTimeMillis();
		listener.onLocationChanged(new TencentLocation() {
			@Override
			public double getLatitude() {
				return latitude;
			}

			@Override
			public double getLongitude() {
				return longitude;
			}

			@Override
			public String getProvince() {
				return province;
			}

			@Override
			public String getCity() {
				return city;
			}

			@Override
			public String getStreet() {
				return street;
			}

			@Override
			public long getTime() {
				return time;
			}
		}, TencentLocation.ERROR_OK, "OK");
	}
}
