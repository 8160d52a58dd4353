/*
 * Error side of a Volley request: on failure it records the error through the owning
 * AgreeMentImplVolley's log and reports the error's toString text to the download callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$124 implements Response.ErrorListener {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$124(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onErrorResponse(VolleyError e) {
    	volley.log.i("get city weather failure：" + e);
    	callback.onFailure(e.toString());
    }
}
