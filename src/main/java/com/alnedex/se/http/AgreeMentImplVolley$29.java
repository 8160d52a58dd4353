/*
 * Reports a failed Volley request to a DownloadCallback by passing it the error's string form.
 * When there is no callback or no error, it logs through the owner's log instead.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

// 报错
class ErrorCallbackListener implements Response.ErrorListener {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ErrorCallbackListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		// Both must be present, because the callback is given error.toString() and a null error
		// would throw there.
		if ((this.callback != null) && (error != null)) {
			LogFactory.createLog().e("VolleyError:" + error);
			this.callback.onFailure(error.toString());
		} else {
			this.owner.log.e("callback or error is null !!!");
		}
	}
}
