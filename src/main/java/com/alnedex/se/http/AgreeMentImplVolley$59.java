/*
 * Parses a Volley JSON reply into a Result. On code 200 the Result itself goes to onSuccess; any
 * other code sends the raw JSON text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

	class   AgreeMentImplVolley$59 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;
    
		AgreeMentImplVolley$59(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			if (callback != null)
				
			{
					// When parsing yields null, the method logs and returns early, and the
					// callback gets no call.
					Result result = Result.parse(response);
					if(result == null)
					{
						volley.log.i("result is null !");
						return;
					}
						
					
				  if (200 == result.code)
				    {
					  
					      callback.onSuccess(result);
				    }
				    else
				    {
				      callback.onFailure(response.toString());
				    }
			}
			
		}

	}
