/*
 * Logs the failure at info level, then passes error.toString() to the callback. Both the callback
 * and the error must be non-null, since both are dereferenced.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ErrorFailureLogListener implements Response.ErrorListener {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	ErrorFailureLogListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onErrorResponse(VolleyError error) {
		this.owner.log.i("获取资讯列表失败:" + error);
		this.callback.onFailure(error.toString());
	}
}
