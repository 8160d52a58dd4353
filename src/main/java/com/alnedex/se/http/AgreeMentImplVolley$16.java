/*
 * Success listener for a JSON detail request: FlownewDao turns the body into a FlowNewsDetail,
 * which is always delivered through onSuccess whenever callback and body are present.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNewsDetail;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONException;
import org.json.JSONObject;

class AgreeMentImplVolley$16 implements Response.Listener<JSONObject> {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	  	AgreeMentImplVolley$16(AgreeMentImplVolley volley, DownloadCallback callback) {
  	  	  	this.volley = volley;
  	  	  	this.callback = callback;
  	  	}

  	public void onResponse(JSONObject response) {
  	  	if( callback == null || response == null ){
 	  	  		volley.log.e("callback or response is null !!!");
 	  	  		return;
  	  	}
  	  	FlowNewsDetail flowNews = null;
 	  	try {
 	  	  		flowNews = FlownewDao.parsedetail(response);
 	  	} catch (JSONException e) {
 	  	  	 // Malformed JSON still leads to onSuccess, with a default-constructed FlowNewsDetail,
 	  	  	 // so the callback cannot tell a parse failure apart from an empty detail.
 	  	  	 flowNews = new FlowNewsDetail();
 	  	  		e.printStackTrace();
 	  	}
  	  	callback.onSuccess(flowNews);
  	}
}
