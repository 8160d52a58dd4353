/*
 * Stores the response's ltk field as the owner's local token, then reports the whole raw response
 * as success.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

class LocalTokenListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	LocalTokenListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		this.owner.log.e("comm, 上传账户信息返回：" + response.toString());

		// Without a callback the token is not stored either. If ltk is missing, that is only
		// logged, and success is still reported.
		if (this.callback != null) {
			try {
				this.owner.mustParam
						.setLocalToken(response.getString("ltk"));
			} catch (JSONException e) {
				this.owner.log.e(e);
			}
			this.callback.onSuccess(response);
		}
	}
}
