/*
 * Handles the JSON reply to a list request. On code 200 it parses the body with
 * FlownewDao.parsemoreflow into a list of FlowNewsinfo items and passes the list to onSuccess.
 * Other codes send the raw JSON text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.flownew.FlowNewsinfo;
import com.alnedex.se.model.flownew.FlownewDao;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

	class    AgreeMentImplVolley$53 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;
   
		AgreeMentImplVolley$53(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			volley.log.i(response.toString());
			if (callback != null)
				
			{
					// A null Result returns early after the reply has been logged, with no
					// callback call.
					Result result = Result.parse(response);
					if(result == null)
					{
						volley.log.i("result is null !");
						return;
					}
						
					volley.log.i("response: " + response);
					
				  if (200 == result.code)
				    {
					  
					  // Starts as an empty list, so if parsemoreflow throws a JSONException,
					  // onSuccess still gets this empty list rather than a failure.
					  ArrayList<FlowNewsinfo> lists = new ArrayList<FlowNewsinfo>();
					  try {
						  lists = FlownewDao.parsemoreflow(response);
					} catch (JSONException e) {
						volley.log.i("result is null !");
					}
					      callback.onSuccess(lists);
				    }
				    else
				    {
				      callback.onFailure(response.toString());
				    }
			}
			
		}

	}
