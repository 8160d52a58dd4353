/*
 * Logs the Volley error through a new log instance, then reports failure as "error :" plus the
 * error text. A null callback or error is logged through the owner instead.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ErrorLogVolleyListener implements Response.ErrorListener {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ErrorLogVolleyListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		if ((this.callback != null) && (error != null)) {
			LogFactory.createLog().e("VolleyError:" + error);
			this.callback.onFailure("error :" + error);
		} else {
			this.owner.log.e("callback or error is null !!!");
		}
	}
}
