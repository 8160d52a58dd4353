/*
 * Turns a Volley error into a failure message of "error :" plus the error text. A missing callback
 * or error is only logged through the owner.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ErrorFailureOnlyListener implements Response.ErrorListener {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ErrorFailureOnlyListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		if ((this.callback != null) && (error != null)) {
			this.callback.onFailure("error :" + error);
		} else {
			this.owner.log.e("callback or error is null !!!");
		}
	}
}
