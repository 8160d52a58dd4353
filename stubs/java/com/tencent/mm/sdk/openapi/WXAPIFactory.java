/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: plain
 * stand-in answered inside the app. Makes the handle, which accepts the app id it was made for.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				if (id == null || !id.equals(appId)) {
					return false;
				}
				Log.d("WXAPI", "registered " + id);
				return true;
			}
		};
	}
}
