/*
 * Sends one POST built from a JSON parameter string, handing replies to the given listener and
 * Volley errors to callback.onFailureSource tagged with source.
 */
package com.alnedex.base.retransmission;

import android.content.Context;

import com.alnedex.core.utils.URLUtils;
import com.android.volley.Response;
import com.alnedex.se.volley.Response.ListenerSource;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.networkrequest.VolleyHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Retransmissin {

	/**
	 * 服务器post请求重试机制
	 */
	public static void Retransmissin2Server(Context context,ListenerSource<JSONObject> listener, String strParams, String strUrl, final DownloadCallback<Result> callback,
			boolean cacheFlag,boolean retransFlag,final String source) {
		
		Map<String, Object> params = new HashMap<String, Object>();
		// A null or empty parse posts an empty parameter map instead of failing.
		final Map<String, Object> ret = RetransmissinIdType.parseJSON2Map(strParams);
		if (null != ret && ret.size() > 0) {
			params.putAll(ret);
		}
		
		VolleyHttp.newInstance(context).requestJsonObjPost(
				URLUtils.getURL(strUrl), params,
				listener,
				new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error is flattened into text prefixed by "error :", so the callback sees
				// only a message and the source tag.
				callback.onFailureSource("error :" + error,source);
			}
		}, cacheFlag,retransFlag,source);
	}
}
