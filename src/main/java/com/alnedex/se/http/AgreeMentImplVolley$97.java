/*
 * Volley success listener for the followed official-zone request. A non-null JSON reply is logged
 * in full at error level, parsed by KaParse into a FocusSrcZone and passed to the callback's
 * onSuccess. If the callback or the reply is null, the only result is a line in the owning
 * volley's log.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.FocusSrcZone;
import com.alnedex.se.model.ka.KaParse;

import org.json.JSONObject;

class FocusSrcZoneResponseListener implements Response.Listener<JSONObject> {
	private final AgreeMentImplVolley volley;
	private final DownloadCallback callback;

	FocusSrcZoneResponseListener(AgreeMentImplVolley volley, DownloadCallback callback) {
		this.volley = volley;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (callback != null && response != null) {
			LogFactory.createLog().e("关注官方空间响应：" + response);
			FocusSrcZone zone = KaParse.FocusSrcZoneParse(response);
			callback.onSuccess(zone);
		} else {
			volley.log.e("callback or response is null !!!");
		}
	}

}
