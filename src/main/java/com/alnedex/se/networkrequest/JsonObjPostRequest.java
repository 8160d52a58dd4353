/*
 * POST request for a JSON object that can encrypt its form body, inflate deflate-encoded replies,
 * set the cache lifetime of one config URL, and deliver the result to a plain listener, a
 * source-tagged listener, or both. The constructors decide which listeners and source are set.
 * getBody encodes and optionally encrypts the parameters, parseNetworkResponse decodes and builds
 * the cache entry, and deliverResponse routes by whether source is empty.
 */
package com.alnedex.se.networkrequest;

import android.text.TextUtils;
import android.util.Base64;

import com.alnedex.core.config.AppConfig;
import com.alnedex.core.log.CommonLog;
import com.alnedex.core.log.LogFactory;
import com.alnedex.core.utils.FileUtil;
import com.alnedex.core.utils.URLUtils;
import com.android.volley.Cache.Entry;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.alnedex.se.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.alnedex.se.volley.Response.ListenerSource;
import com.android.volley.toolbox.HttpHeaderParser;
import com.alnedex.se.config.InvxxTea;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjPostRequest extends Request<JSONObject> {
	protected CommonLog log = LogFactory.createLog();
	private Listener<JSONObject> mListener;
	private ListenerSource<JSONObject> mListenerSource;
	private Map<String, String> mMap;
	private boolean encryption;
	/**
	 * Empty means untagged, and then deliverResponse calls only mListener.
	 */
	private String source = "";


	private String url;

	public JsonObjPostRequest(String url, Listener<JSONObject> responseListener, ErrorListener errorListener, Map map, boolean encryption) {
		super(Method.POST, url, errorListener);
		mListener = responseListener; // 请求成功时监听
		mMap = map; // 用来存放post参数,在getParams()里返回给Volley服务器
		this.encryption = encryption;
		this.url = url;
	}
	
	public JsonObjPostRequest(String url, ErrorListener errorListener, Map map, Listener<JSONObject> responseListener, ListenerSource<JSONObject> mListenerSource, String source, boolean encryption) {
		super(Method.POST, url, errorListener);
		mMap = map; // 用来存放post参数,在getParams()里返回给Volley服务器
		mListener = responseListener;
		this.mListenerSource = mListenerSource;
		this.source = source;
		this.encryption = encryption;
		this.url = url;
	}
	
	public JsonObjPostRequest(String url, ListenerSource<JSONObject> mListenerSource, ErrorListener errorListener, Map map, boolean encryption, String source) {
		super(Method.POST, url, errorListener);
		mMap = map; // 用来存放post参数,在getParams()里返回给Volley服务器
		this.mListenerSource = mListenerSource;
		this.encryption = encryption;
		this.source = source;
		this.url = url;
	}

	@Override
	protected Map<String, String> getParams() {
		return mMap;
	}

	/**
	 * 可以在这里处理加密
	 */
	@Override
	public byte[] getBody() {
		// Stays null when there are no parameters, so a null or empty map sends no body at all.
		byte[] encryptedByte = null;
		Map<String, String> params = getParams();
		if (params != null && params.size() > 0) {
			encryptedByte = encodeParameters(params, getParamsEncoding());
			if (encryption) {
				// The encoded parameters, not a JSON body, are encrypted with InvxxTea under the
				// fixed key literal, so the receiving side must decrypt with the same key.
				encryptedByte = InvxxTea.encrypt(encryptedByte, "YOUR_TEA_KEY_HERE".getBytes());
				log.i("解密后：" + Base64.encodeToString(encryptedByte, 0));
				log.i("请求返回的body: " + new String(encryptedByte));
			}
		}
		return encryptedByte;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String jsonString;
			// Only an exact "deflate" value takes this branch; any other Content-Encoding is
			// decoded as plain bytes.
			if (response.headers.containsKey("Content-Encoding") && "deflate".equals(response.headers.get("Content-Encoding"))) {
				log.i("has Content-Encoding:deflate");
				byte[] decompressData = FileUtil.decompress(response.data);
				jsonString = new String(decompressData, HttpHeaderParser.parseCharset(response.headers));
			} else {
				jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			}
			long now = System.currentTimeMillis();
			Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
			// For the xz_getcfg URL only, the header-derived expiry is replaced: ttl and softTtl
			// both become now plus AppConfig.INTERVAL seconds. For example, an INTERVAL of 600
			// gives now + 600000 ms, and the cached reply stays fresh until then.
			if (cacheEntry != null && URLUtils.getURL("xz_getcfg").equals(this.getCacheKey())) {
				cacheEntry.softTtl = now + AppConfig.INTERVAL * 1000;
				cacheEntry.ttl = cacheEntry.softTtl;
			}
			log.i("url:  " + url + ", jsonString: " + jsonString);
			return Response.success(new JSONObject(jsonString), cacheEntry);
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	public String getCacheKey() {
		return super.getCacheKey();
	}

	@Override
	public Entry getCacheEntry() {
		return super.getCacheEntry();
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// The first constructor leaves source empty, so only mListener runs. The third leaves
		// mListener null, so it delivers nothing unless source is non-empty.
		if (TextUtils.isEmpty(source)) {
			if (mListener != null) {
				mListener.onResponse(response);
			}
		} else {
			if (mListenerSource != null) {
				mListenerSource.onResponse(response, source);
			}
			if (mListener != null) {
				mListener.onResponse(response);
			}
		}

	}
}
