/*
 * Success side of a Volley JSON request: the body is parsed by RSSPackageDao into a list of
 * RssInfo, and the list goes to the download callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RSSPackageDao;
import com.alnedex.se.model.rss.RssInfo;

import java.util.ArrayList;

import org.json.JSONObject;

class AgreeMentImplVolley$127 implements Response.Listener<JSONObject> {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$127(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onResponse(JSONObject response) {
    	// If either is null, the call only logs and returns, and neither callback method runs.
    	if( callback == null || response== null ){
      		volley.log.e("callback or response is null !!!");
      		return;
    	}
    	try {
      		ArrayList<RssInfo> res = RSSPackageDao.parseSearchRSSList(response);
      		callback.onSuccess(res);
    	} catch (Exception e) {
      		callback.onFailure(" 获取搜索结果失败");
    	}
    }
}
