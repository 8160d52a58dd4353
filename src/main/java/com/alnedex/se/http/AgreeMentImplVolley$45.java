/*
 * Checks only the response code. 200 reports success with a null payload, any other code reports
 * failure with the response text, and a missing code reports the exception text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleResultListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	SimpleResultListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		try {
			if (200 == response.getInt("code"))
				this.callback.onSuccess(null);
			else
				this.callback.onFailure(response.toString());
		} catch (JSONException e) {
			this.callback.onFailure(e.toString());
		}
	}
}
