/*
 * Volley success listener for the followed-activities request. A non-null JSON reply is logged in
 * full at error level, parsed by KaParse into a FocusActsInfo and passed to the callback's
 * onSuccess. If the callback or the reply is null, the only result is a line in the owning
 * volley's log.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.ka.FocusActsInfo;
import com.alnedex.se.model.ka.KaParse;

import org.json.JSONObject;

class FocusActsResponseListener implements Response.Listener<JSONObject> {
	private final AgreeMentImplVolley volley;
	private final DownloadCallback callback;

	FocusActsResponseListener(AgreeMentImplVolley volley, DownloadCallback callback) {
		this.volley = volley;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (callback != null && response != null) {
			LogFactory.createLog().e("获取关注的活动数据：" + response);
			FocusActsInfo acts = KaParse.FocusActsInfoParse(response);
			callback.onSuccess(acts);
		} else {
			volley.log.e("callback or response is null !!!");
		}
	}

}
