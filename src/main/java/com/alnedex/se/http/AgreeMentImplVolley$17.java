/*
 * Error listener: it ignores the call if the callback or the error is null, and otherwise logs the
 * error and hands its message to onFailure.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$17 implements Response.ErrorListener {
  	final AgreeMentImplVolley volley;
  	final DownloadCallback callback;

  	AgreeMentImplVolley$17(AgreeMentImplVolley volley, DownloadCallback callback) {
    	this.volley = volley;
    	this.callback = callback;
  	}

  	public void onErrorResponse(VolleyError error) {
    	if( callback == null || error == null ){ 
      		volley.log.e("callback is null !!!");
      		return;
    	}
    	LogFactory.createLog().e("VolleyError:" + error);
    	// getMessage may be null for a VolleyError built without a message, so onFailure can
    	// receive null.
    	callback.onFailure(error.getMessage());
    }
}
