/*
 * Error listener for a logout request: it records the VolleyError through the owner's log and
 * passes its toString text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$132 implements Response.ErrorListener {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$132(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onErrorResponse(VolleyError e) {
    	volley.log.i("logout error ：" + e);
    	callback.onFailure(e.toString());
    }
}
