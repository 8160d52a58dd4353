/*
 * Logs a failed Volley request through a logger from LogFactory rather than the enclosing object's
 * log. It then reports the fixed text "error" to the DownloadCallback, so the error's details stay
 * only in the log.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class   AgreeMentImplVolley$72 implements Response.ErrorListener{

	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
    
		AgreeMentImplVolley$72(AgreeMentImplVolley volley, DownloadCallback callback)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	LogFactory.createLog().e("VolleyError:" + error);
			callback.onFailure("error");
	    }
	  }
