/*
 * Forwards Tencent location results to LocationHelper. A fix with ERROR_OK goes to handleLocation
 * with the context captured at construction. Any other error code counts as one retry attempt.
 * Status updates are ignored.
 */
package com.alnedex.xiaozhi.service;

import android.content.Context;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

class LocationCallback implements TencentLocationListener {

	final LocationHelper helper;

	final Context context;
	
	LocationCallback(LocationHelper helper, Context context) {
		this.helper = helper;
		this.context = context;
	}
	
	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		
	}

	@Override
	public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
		if (error == TencentLocation.ERROR_OK) {
			helper.log.i("location success");
			helper.handleLocation(tencentLocation, context);
		}else {
			helper.log.i("location failed");
			helper.retryLocation();
		}
	}

}
