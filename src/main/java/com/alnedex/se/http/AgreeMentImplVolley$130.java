/*
 * Error listener for a matching-words request: it records the VolleyError through the owner's log
 * and hands its toString text to the callback's onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$130 implements Response.ErrorListener {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$130(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onErrorResponse(VolleyError e) {
    	volley.log.i("获取搜索获取匹配词失败：" + e);
    	callback.onFailure(e.toString());
    }
}
