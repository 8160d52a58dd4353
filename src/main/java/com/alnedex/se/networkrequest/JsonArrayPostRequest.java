/*
 * Volley POST request that sends the constructor's map as form parameters and parses the reply
 * body as a JSON array. parseNetworkResponse turns charset or JSON failures into a ParseError,
 * while deliverResponse hands a parsed array to the listener.
 */
package com.alnedex.se.networkrequest;

import android.util.LruCache;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayPostRequest extends Request<JSONArray> {
	private LruCache lrucache;
	private Listener<JSONArray> mListener;
	private Map<String, String> mMap;

	public JsonArrayPostRequest(String url, Listener<JSONArray> responseListener, ErrorListener errorListener, Map map) {
		super(Method.POST, url, errorListener);
		mListener = responseListener; // 请求成功时监听
		mMap = map; // 用来存放post参数,在getParams()里返回给Volley服务器
	}

	@Override
	protected Map<String, String> getParams() {
		return mMap;
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header; Volley's parser falls back to
			// ISO-8859-1 when none is given.
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONArray(jsonString), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(JSONArray response) {
		mListener.onResponse(response);
	}
}
