/*
 * Whenever the callback and response are present, it parses the response into a Result and reports
 * success with it, whatever its code and even if the parse yields null.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class ResultPassListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ResultPassListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		if ((this.callback != null) && (response != null)) {
			Result result = Result.parse(response);
			this.callback.onSuccess(result);
		} else {
			this.owner.log.e("callback or response is null !!!");
		}
	}
}
