/*
 * POST request that sends the constructor's map as form parameters and delivers the raw reply body
 * as a string, with no JSON parsing.
 */
package com.alnedex.se.networkrequest;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class JsonStringRequest extends Request<String> {
	private Listener<String> mListener;
	private Map<String, String> mMap;

	public JsonStringRequest(String url, Listener<String> responseListener, ErrorListener errorListener, Map map) {
		super(Method.POST, url, errorListener);
		mListener = responseListener; // 请求成功时监听
		mMap = map; // 用来存放post参数,在getParams()里返回给Volley服务器
	}

	@Override
	protected Map<String, String> getParams() {
		return mMap;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			
			String jsonString = new String(response.data);
			return Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
		} 
	}

	@Override
	protected void deliverResponse(String response) {
		// A null listener makes delivery a no-op.
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
