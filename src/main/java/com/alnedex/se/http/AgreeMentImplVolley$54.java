/*
 * Reports a failed Volley request to the DownloadCallback as "error :" followed by the error text.
 * If the callback or the error is null, it only logs.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class   AgreeMentImplVolley$54 implements Response.ErrorListener{

	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
    
		AgreeMentImplVolley$54(AgreeMentImplVolley volley, DownloadCallback callback)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	// Both null cases share this branch, so the callback is never called with a null
	    	// error.
	    	if ((this.callback == null) || (error == null))
	        {
	    		volley.log.e("callback or error is null !!!");
	        }
	    	else
	        {
	    		callback.onFailure("error :" + error);
	        }
	    }
	  }
