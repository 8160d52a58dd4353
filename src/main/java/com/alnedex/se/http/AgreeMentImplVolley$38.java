/*
 * Reports failure as "error :" plus the error text. When the callback or the error is null, it
 * logs through the owner instead.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ErrorFailureMessageListener implements Response.ErrorListener {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ErrorFailureMessageListener(AgreeMentImplVolley params,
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
