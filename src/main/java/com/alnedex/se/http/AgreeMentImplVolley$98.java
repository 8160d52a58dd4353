/*
 * Volley error listener for the followed official-zone request. It passes the VolleyError's
 * message, which can itself be null, to the callback's onFailure. A missing callback or error is
 * only logged.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class FocusSrcZoneErrorListener implements Response.ErrorListener {
	private final AgreeMentImplVolley volley;
	private final DownloadCallback callback;

	FocusSrcZoneErrorListener(AgreeMentImplVolley volley, DownloadCallback callback) {
		this.volley = volley;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null && error != null) {
			callback.onFailure(error.getMessage());
		} else {
			volley.log.e("callback or error is null !!!");
		}
	}

}
