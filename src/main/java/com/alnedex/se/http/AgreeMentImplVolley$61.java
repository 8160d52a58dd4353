/*
 * Parses a Volley JSON reply into a Result. On code 200 it also parses the body into FlowNews with
 * FlownewDao.parseflownews and passes the whole object to onSuccess. Other codes send the raw JSON
 * text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

	class   AgreeMentImplVolley$61 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;
    
		AgreeMentImplVolley$61(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			if (callback != null)
				
			{
					// A null Result is logged and the method returns with no callback call.
					Result result = Result.parse(response);
					if(result == null)
					{
						volley.log.i("result is null !");
						return;
					}
						
					
				  if (200 == result.code)
				    {
					  FlowNews flowNews = FlownewDao.parseflownews(response);
					  // Only a null FlowNews turns a 200 reply into a failure. The object's
					  // newsBlocks are not checked here.
					  if(null != flowNews)
					      callback.onSuccess(flowNews);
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
