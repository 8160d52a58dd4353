/*
 * Success side of a Volley JSON request for matching words: DiscoverDao parses the body into
 * AutoWords, and the result goes to the download callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.discover.model.AutoWords;
import com.alnedex.se.discover.model.DiscoverDao;

import org.json.JSONObject;

class AgreeMentImplVolley$129 implements Response.Listener<JSONObject> {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$129(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onResponse(JSONObject response) {
    	// If either is null, the call logs and returns without invoking the callback.
    	if( callback == null || response== null ){
      		volley.log.e("callback or response is null !!!");
      		return;
    	}
    	try {
      		AutoWords res = DiscoverDao.ParseAutoWords(response);
      		callback.onSuccess(res);
    	} catch (Exception e) {
      		callback.onFailure(" 获取搜索获取匹配词结果失败");
    	}
    }
}
