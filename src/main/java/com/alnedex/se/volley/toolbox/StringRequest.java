package com.alnedex.se.volley.toolbox;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.Map;

/**
 * 带参数表的 StringRequest: POST 时参数表作为表单 body 发送.
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

	private Map<String, String> mParams;

	@SuppressWarnings("unchecked")
	public StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener, Map<String, ?> params) {
		super(method, url, listener, errorListener);
		// Values must be Strings. The cast is unchecked, so another type fails only when the body
		// is encoded.
		mParams = (Map<String, String>) params;
	}

	@Override
	protected Map<String, String> getParams() {
		return mParams;
	}
}
