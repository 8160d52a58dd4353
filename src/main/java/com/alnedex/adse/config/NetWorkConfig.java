package com.alnedex.adse.config;

import android.content.Context;

import com.alnedex.adse.model.adreq.Network;
import com.alnedex.core.utils.DeviceConfig;

/**
 * 广告请求的网络部分：联网方式与运营商；进程内一份
 */
public class NetWorkConfig {

	private static NetWorkConfig instance;

	private Network network = new Network();

	private NetWorkConfig(Context context) {
		// Refresh the core network status before copying net and operator. These values are
		// captured once and do not follow later network changes.
		DeviceConfig.resetNetStatus(context);
		network.setConnection_type(DeviceConfig.net);
		network.setOperator_type(DeviceConfig.operator);
	}

	public static synchronized NetWorkConfig newInstance(Context context) {
		if (null == instance) {
			instance = new NetWorkConfig(context);
		}
		return instance;
	}

	public Network getNetworkData() {
		return network;
	}
}
