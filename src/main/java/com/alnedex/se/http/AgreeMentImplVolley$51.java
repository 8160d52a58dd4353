/*
 * Handles a JSON reply from a Volley request by logging it and parsing it into a Result. On code
 * 200 the parsed Result goes to the DownloadCallback's onSuccess. Any other code sends the raw
 * JSON text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

	class AgreeMentImplVolley$51 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$51(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			volley.log.i(response.toString());
			if (callback != null)
				
			{
					// If parsing gives a null Result, the method logs and returns, so the callback
					// hears nothing about that reply.
					Result result = Result.parse(response);
					if(result == null)
					{
						volley.log.i("result is null !!!");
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
