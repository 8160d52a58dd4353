/*
 * Success listener for a logout request: the callback's outcome depends on the integer "code"
 * field of the JSON body.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import org.json.JSONObject;

class AgreeMentImplVolley$131 implements Response.Listener<JSONObject> {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$131(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onResponse(JSONObject response) {
    	if(callback  == null || response == null ){
      		volley.log.e("callback or response is null !!!");
      		return;
    	}
    	try {
      		// If the "code" key is missing or not numeric, getInt throws. The catch below then
      		// only logs, and neither callback method runs.
      		int code = response.getInt("code");
      		// Only 200 counts as success. For example, {"code":401} leads to onFailure with
      		// "logout failure".
      		if(code == 200){
        		callback.onSuccess("onsuccess");
      		} else {
        		callback.onFailure("logout failure");
      		}
    	} catch (Exception e) {
      		volley.log.e(e.toString());
    	}
    }
}
