/*
 * Logs an info-operate-update response and parses it into a Result. Code 200 reports success with
 * the Result; any other code reports failure carrying the raw JSON text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class InfoOperateUpdateListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	InfoOperateUpdateListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		this.owner.log.i("info operate update:" + response);
		if (this.callback != null) {
			Result result = Result.parse(response);
			// When no Result can be parsed, the callback is not called at all and only a log line
			// is written.
			if (result == null) {
				this.owner.log.i("result is null !");
			} else {
				if (200 == result.code) {
					this.callback.onSuccess(result);
				} else {
					this.callback.onFailure(response.toString());
				}
			}
		}
	}
}
