/*
 * Holds one shared Volley RequestQueue behind newInstance and builds JSON-object, string and
 * encrypted POST requests on it. Each request method creates the request, sets its cache flag,
 * adds it to the queue and calls start(). destroy clears the cache, cancels every request, stops
 * the queue and drops the shared instance, so the next newInstance builds a new queue.
 */
package com.alnedex.se.networkrequest;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RequestQueue.RequestFilter;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.alnedex.se.volley.Response.ListenerSource;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alnedex.se.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 单例模式
 * Volley请求，支持各类请求
 */
public class VolleyHttp {
	public static final int GET = 0;
	public static final int POST = 1;
	
	private RequestQueue requestQueue;
	
	/**
	 * Created lazily by newInstance, which uses the context from its first call; later contexts
	 * are ignored until destroy resets this field.
	 */
	private static VolleyHttp volleyHttp;
	
	public VolleyHttp(Context context) {
		requestQueue = Volley.newRequestQueue(context);
	}
	
	public static synchronized VolleyHttp newInstance(Context context) {
		if (volleyHttp == null)
			volleyHttp = new VolleyHttp(context);
		return volleyHttp;
	}
	/**
	 * get或者post向服务器请求JsonObj
	 * @param type
	 * @param url
	 * @param params
	 * @param listener
	 * @param errorListener
	 * @param encryption
	 * @param shouldCache
	 */
	public void requestJsonObj(int type, String url, Map<String, ?> params,
			Listener<JSONObject> listener, ErrorListener errorListener, boolean encryption, boolean shouldCache) {
		Request<JSONObject> jsonObjectRequest = null;
		// type must be GET or POST. For GET, params and encryption are not used and the request
		// carries no body.
		switch (type) {
		case GET:
			jsonObjectRequest = new JsonObjectRequest(type, url, (JSONObject) null, listener , errorListener);
			break;
		case POST:
			
			jsonObjectRequest = new JsonObjPostRequest(url, listener, errorListener, params, encryption);
			break;
		}
		jsonObjectRequest.setShouldCache(shouldCache);
		requestQueue.add(jsonObjectRequest);
		// Volley's start() stops any running dispatchers and starts new ones, so each call
		// restarts the queue's threads.
		requestQueue.start();
	}
	
	
	/**
	 * POST向服务器请求JsonObj
	 * @param url
	 * @param params
	 * @param listenerSource
	 * @param errorListener
	 * @param encryption
	 * @param shouldCache
	 * @param source
	 */
	public void requestJsonObjPost(String url, Map<String, ?> params , ListenerSource<JSONObject> listenerSource, ErrorListener errorListener, boolean encryption, boolean shouldCache, String source) {
		// Source-only variant: the reply reaches listenerSource, and only when source is
		// non-empty.
		Request<JSONObject> jsonObjPostRequest = new JsonObjPostRequest(url, listenerSource, errorListener, params, encryption, source);
		jsonObjPostRequest.setShouldCache(shouldCache);
		requestQueue.add(jsonObjPostRequest);
		requestQueue.start();
	}
	
	/**
	 * Delivers the reply to listenerSource with source and then to listener when source is
	 * non-empty, or only to listener when it is empty.
	 */
	public void requestJsonObjPost(String url, Map<String, ?> params , Listener<JSONObject> listener, ListenerSource<JSONObject> listenerSource, ErrorListener errorListener, boolean encryption, boolean shouldCache, String source) {
		Request<JSONObject> jsonObjPostRequest = new JsonObjPostRequest(url, errorListener, params, listener, listenerSource, source, encryption);
		jsonObjPostRequest.setShouldCache(shouldCache);
		requestQueue.add(jsonObjPostRequest);
		requestQueue.start();
	}
	
	
	/**
	 * get或者post向服务器请求String
	 * @param type
	 * @param url
	 * @param params
	 * @param listener
	 * @param errorListener
	 * @param shouldCache
	 */
	public void requestString(int type, String url, final Map<String, ?> params,
			Listener<String> listener, ErrorListener errorListener, boolean encryption, boolean shouldCache) {
		Request<String> stringRequest = null;
		// Both branches build the same StringRequest with params passed as given; encryption is
		// not used here.
		switch (type) {
		case GET:
			stringRequest = new StringRequest(type, url, listener, errorListener, params);
			break;
		case POST:
			stringRequest = new StringRequest(type, url, listener, errorListener, params);
			break;
		}
		stringRequest.setShouldCache(shouldCache);
		requestQueue.add(stringRequest);
		requestQueue.start();
	}
	
	/**
	 * get或者post向服务器请求String
	 * @param type
	 * @param url
	 * @param params
	 * @param listener
	 * @param errorListener
	 * @param shouldCache
	 */
	public void requestStringT(int type, String url, final Map<String, ?> params,
			Listener<String> listener, ErrorListener errorListener, boolean encryption, boolean shouldCache) {
		Request<String> stringRequest = null;
		switch (type) {
		case GET:
			//build the params to url
			Iterator<?> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
				url += "&"+entry.getKey() + "=" + Uri.encode(String.valueOf(entry.getValue()));
			}
			stringRequest = new StringRequest(type, url, listener, errorListener, params);
			break;
		case POST:
			stringRequest = new JsonStringRequest(url, listener, errorListener,params);
			break;
		}
		// Sets a 30 s initial timeout, one retry and a backoff multiplier of 1, so the retry waits
		// up to 60 s.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1f));
		stringRequest.setShouldCache(shouldCache);
		requestQueue.add(stringRequest);
		requestQueue.start();
	}
	
	public Cache getCache() {
		return requestQueue.getCache();
	}
	
	public void clearCache() {
		requestQueue.getCache().clear();
	}
	
	
	public void release() {
		requestQueue.stop();
	}
	
	public void cancelAll() {
		requestQueue.cancelAll(new RequestFilter() {
			
			@Override
			public boolean apply(Request<?> request) {
				// Matches every request, tagged or not.
				return true;
			}
		});
	}
	
	/**
	 * 清理类里的变量
	 */
	public synchronized static void destroy() {
		// The cache is cleared and the requests cancelled while the queue still exists. Then the
		// queue is stopped and the singleton cleared.
		if (volleyHttp != null) {
			volleyHttp.clearCache();
			volleyHttp.cancelAll();
			volleyHttp.release();
			volleyHttp = null;
		}
	}
	
}
