/*
 * Turns a JSON response into a Result and reports code 200 as success with that Result, and any
 * other code as failure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class ResultCallbackListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ResultCallbackListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		Result result = Result.parse(response);
		if (result == null) {
			this.owner.log.i("result is null !");
			// If Result.parse yields null, the failure message is null. A parsed Result with a
			// non-200 code uses an empty string instead.
			this.callback.onFailure(null);
		} else {
			if (result.code == 200) {
				this.callback.onSuccess(result);
			} else {
				this.callback.onFailure("");
			}
		}
	}
}
