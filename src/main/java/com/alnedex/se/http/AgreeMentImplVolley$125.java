/*
 * Success side of a Volley JSON request: the body is parsed into a SearchResult by
 * SearchResultDao, and the outcome goes to the download callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.search.SearchResult;
import com.alnedex.se.discover.model.search.SearchResultDao;

import org.json.JSONObject;

class AgreeMentImplVolley$125 implements Response.Listener<JSONObject> {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$125(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onResponse(JSONObject response) {
    	// If either is null, the call only logs and returns, so the callback hears nothing.
    	if( callback == null || response == null ){
      		volley.log.e("callback or response is null !!!");
      		return;
    	}
    	try {
      		SearchResult res = SearchResultDao.ParseSearchResult(response);
      		callback.onSuccess(res);
    	} catch (Exception e) {
      		callback.onFailure(" 获取搜索结果失败");
    	}
    }
}
