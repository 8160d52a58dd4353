package com.alnedex.adse.config;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alnedex.adse.model.adreq.Device;

/**
 * 广告请求的设备部分，取自 core 的 DeviceConfig 与系统设置；进程内一份
 */
public class DeviceConfig {

	private static DeviceConfig instance;

	private Device device = new Device();

	private DeviceConfig(Context context) {
		// The core DeviceConfig is initialised first because the imei, mac, screen size and
		// country read below come from its fields.
		com.alnedex.core.utils.DeviceConfig.initDeviceData(context);
		com.alnedex.core.utils.DeviceConfig.initScreenSize(context);
		device.setOs_type("android");
		device.setOs_version(Build.VERSION.RELEASE);
		device.setBrand(Build.BRAND);
		device.setModel(Build.MODEL);
		device.setImei(com.alnedex.core.utils.DeviceConfig.imei);
		device.setMac(com.alnedex.core.utils.DeviceConfig.mac);
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can be null, so it is sent as "" to keep the field a string.
		device.setAndroid_id(androidId == null ? "" : androidId);
		device.setScreen_width(com.alnedex.core.utils.DeviceConfig.getDeviceWidth());
		device.setScreen_height(com.alnedex.core.utils.DeviceConfig.getDeviceHeight());
		device.setLanguage(com.alnedex.core.utils.DeviceConfig.getCountry());
	}

	/**
	 * Only the first Context is used. Device values are read once per process and never refreshed.
	 */
	public static synchronized DeviceConfig newInstance(Context context) {
		if (null == instance) {
			instance = new DeviceConfig(context);
		}
		return instance;
	}

	public Device getDevice() {
		return device;
	}
}
