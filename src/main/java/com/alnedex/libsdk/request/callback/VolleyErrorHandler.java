/*
 * Acts as a Volley error listener: it logs the error's message and reports one fixed failure text
 * to the callback, and does nothing when the callback or error is null.
 */
package com.alnedex.libsdk.request.callback;

import com.alnedex.core.utils.LogUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VolleyErrorHandler<T> implements Response.ErrorListener {
	private ResultCallback callback;

	public VolleyErrorHandler(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback == null || error == null) {
            return;
        }
        LogUtils.d("onErrorResponse:"+error.getMessage());
        callback.onFailure("网络请求失败");
	}
}
