/*
 * Logs an info-report-update response and parses it into a Result. Code 200 is delivered as
 * success with that Result; other codes are delivered as failure with the raw JSON text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class InfoReportUpdateListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	InfoReportUpdateListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		this.owner.log.i("info report update:" + response);
		if (this.callback != null) {
			Result result = Result.parse(response);
			// A null Result leaves the callback uncalled, so the caller hears nothing back for
			// that response.
			if (result == null) {
				this.owner.log.i("result is null !");
			} else {
				if (200 == result.code) {
					this.callback.onSuccess(result);
				} else {
					this.callback.onFailure(response.toString());
				}
			}
		}
	}
}
