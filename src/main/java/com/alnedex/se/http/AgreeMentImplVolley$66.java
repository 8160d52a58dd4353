/*
 * Logs a failed Volley request and reports the fixed text "time out" to the DownloadCallback,
 * whatever kind of error happened.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class   AgreeMentImplVolley$66 implements Response.ErrorListener{

	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
 
		AgreeMentImplVolley$66(AgreeMentImplVolley volley, DownloadCallback callback)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	// A null callback or a null error only logs, and nothing is reported.
	    	if ((callback == null) || (error == null))
	        {
	    		volley.log.e("callback or error is null !!!");
	        }
	    	else
	        {
	    		
	    		volley.log.e("VolleyError:" + error);
	    		callback.onFailure("time out");
	        }
	    }
	  }
