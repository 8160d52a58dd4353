/*
 * Handles a failed Volley request by sending the error text to the DownloadCallback and also to
 * the callback held by the RetransmissinHelp singleton.
 */
package com.alnedex.se.http;

import com.alnedex.base.retransmission.RetransmissinHelp;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

	class AgreeMentImplVolley$52 implements Response.ErrorListener
	  {
	    final AgreeMentImplVolley volley;
	    final DownloadCallback callback;
	    /**
	     * Passed unchanged as the second argument of onFailureSource, next to the same "error :"
	     * text the DownloadCallback gets.
	     */
	    final String typeId;
	    
		AgreeMentImplVolley$52(AgreeMentImplVolley volley, DownloadCallback callback, String typeId)
	    {
	    	this.volley = volley;
	    	this.callback = callback;
	    	this.typeId = typeId;
	    }

	    public void onErrorResponse(VolleyError error)
	    {
	    	// If either the callback or the error is null, the method only logs, and neither
	    	// failure report runs.
	    	if ((this.callback == null) || (error == null))
	        {
	    		volley.log.e("callback or error is null !!!");
	        }
	    	else
	        {
	    		callback.onFailure("error :" + error);
	    		RetransmissinHelp.getInstance(volley.context).callback.onFailureSource("error :" + error, typeId);
	        }
	    }
	  }
