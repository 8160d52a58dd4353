/*
 * Parses a Volley JSON reply into a Result. On code 200 that Result goes to onSuccess; otherwise
 * the raw JSON text goes to onFailure. The reply itself is not logged.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

	class AgreeMentImplVolley$55 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$55(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			if (callback != null)
				
			{
					// A null Result is logged and the method returns, so the callback is never
					// told about that reply.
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
