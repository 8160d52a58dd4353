/*
 * Logs a failed Volley request, then sends "error :" plus the error text to the DownloadCallback
 * and to the RetransmissinHelp callback, keyed by typeId.
 */
package com.alnedex.se.http;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class 	AgreeMentImplVolley$60 implements Response.ErrorListener{

	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
	    final String typeId;
  
		AgreeMentImplVolley$60(AgreeMentImplVolley volley, DownloadCallback callback, String typeId)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    	this.typeId = typeId;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	// If either the callback or the error is null, only the error log line is written and
	    	// neither report is sent.
	    	if ((callback == null) || (error == null))
	        {
	    		volley.log.e("callback or error is null !!!");
	        }
	    	else
	        {
	    		volley.log.e("VolleyError:" + error);
	    		callback.onFailure("error :" + error);
	    		   // The singleton is looked up with the Context held by the enclosing
	    		   // AgreeMentImplVolley.
	    		   RetransmissinHelp.getInstance(volley.context).callback.onFailureSource("error :" + error, typeId);
	        }
	    }
	  }
