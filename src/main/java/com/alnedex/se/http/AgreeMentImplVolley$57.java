/*
 * Handles a JSON reply by logging it and parsing it into a Result. On code 200 it also parses the
 * body into FlowNews with FlownewDao.parseflownews, and only the newsBlocks part of that object is
 * passed to onSuccess.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

	class  AgreeMentImplVolley$57 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;
   
		AgreeMentImplVolley$57(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			volley.log.i("MyReading, response: " + response.toString());
			if (callback != null)
				
			{
					Result result = Result.parse(response);
					if(result == null)
					{
						volley.log.i("result is null !");
						return;
					}
						
					
				  if (200 == result.code)
				    {
					  FlowNews flowNews = FlownewDao.parseflownews(response);
						 // Both the parsed FlowNews and its newsBlocks must be non-null. Otherwise
						 // even a 200 reply counts as a failure, and the raw JSON text goes to
						 // onFailure.
						 if(null != flowNews && null != flowNews.newsBlocks)
					      callback.onSuccess(flowNews.newsBlocks);
						 else
							 callback.onFailure(response.toString());
				    }
				    else
				    {
				      callback.onFailure(response.toString());
				    }
			}
			
		}

	}
