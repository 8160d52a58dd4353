/*
 * Logs the Volley error through the owner, then reports failure with an empty message, so the
 * callback gets no error detail.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ErrorFailureListener implements Response.ErrorListener {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ErrorFailureListener(AgreeMentImplVolley params, DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		this.owner.log.e("VolleyError:" + error);
		this.callback.onFailure("");
	}
}
