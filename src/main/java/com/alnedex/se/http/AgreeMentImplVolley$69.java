/*
 * Parses a Volley JSON reply into a Result and signals the DownloadCallback with the fixed strings
 * "onSuccess" or "onFailure", depending on whether the code is 200. No reply data is passed on.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

	class AgreeMentImplVolley$69 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$69(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
				Result result = Result.parse(response);
				// The reply is dropped, with only a log line, when the Result or the callback is
				// null.
				if((null != result) && (null != callback))
				{
				  if (200 == result.code)
				    {
				      callback.onSuccess("onSuccess");
				    }
				    else
				    {
				      callback.onFailure("onFailure");
				    }
				}
				else
				{
					volley.log.i("result is null or callback is null !");
					return;
				}
		}

	}
