/*
 * Reports a failed Volley request to the DownloadCallback as "error :" followed by the error text.
 * If the callback or the error is null, it only logs.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class    AgreeMentImplVolley$62 implements Response.ErrorListener{

	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
  
		AgreeMentImplVolley$62(AgreeMentImplVolley volley, DownloadCallback callback)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	// With either value null, the callback is never invoked, so the error text is never
	    	// built from a null error.
	    	if ((callback == null) || (error == null))
	        {
	    		volley.log.e("callback or error is null !!!");
	        }
	    	else
	        {
	    		callback.onFailure("error :" + error);
	        }
	    }
	  }
