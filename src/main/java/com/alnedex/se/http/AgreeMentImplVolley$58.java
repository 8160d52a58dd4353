/*
 * Logs a failed Volley request and reports it to the DownloadCallback as "error :" plus the error
 * text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class    AgreeMentImplVolley$58 implements Response.ErrorListener{

	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
  
		AgreeMentImplVolley$58(AgreeMentImplVolley volley, DownloadCallback callback)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	// A null callback or a null error produces only the error log line, with no failure
	    	// report.
	    	if ((callback == null) || (error == null))
	        {
	    		volley.log.e("callback or error is null !!!");
	        }
	    	else
	        {
	    		
	    		volley.log.e("VolleyError:" + error);
	    		callback.onFailure("error :" + error);
	        }
	    }
	  }
