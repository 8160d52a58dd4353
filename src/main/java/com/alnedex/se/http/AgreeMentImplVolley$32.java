/*
 * Handles a performance upload that has no caller callback. It only logs the raw response, and
 * logs a second line when the response parses to a Result with code 200.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class UploadPerformanceListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;

	UploadPerformanceListener(AgreeMentImplVolley params) {
		this.owner = params;
	}

	public void onResponse(JSONObject response) {
		this.owner.log.e("上传性能返回：" + response);
		Result result = Result.parse(response);
		if ((result != null) && (200 == result.code)) {
			this.owner.log.e("上传性能返回成功，清除");
		}
	}
}
