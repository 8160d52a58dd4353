/*
 * Handles the reply to a push request by logging it and parsing it into a Result. On code 200 it
 * parses PushHeartInfos with FlownewDao.parsePushs and passes them to onSuccess. Other codes send
 * the raw JSON text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;
import com.alnedex.se.model.flownew.FlownewDao;
import com.alnedex.se.model.flownew.PushHeartInfos;

import org.json.JSONException;
import org.json.JSONObject;

	class AgreeMentImplVolley$63 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$63(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
				if(response == null){
					volley.log.i("push response is null !!!");
				}
			 	volley.log.i("push JSONObject: " + response);
			 	
				if (callback != null)
					
				{
						Result result = Result.parse(response);
						// A null Result ends handling after logging, so the callback is not
						// called.
						if(result == null)
						{
							volley.log.i("result is null !");
							return;
						}
							
						
					  if (200 == result.code)
					    {
						  // Starts as null, so a JSONException during parsing is only logged and
						  // onSuccess is still called, with null.
						  PushHeartInfos pushHearts = null;
						 try {
								 pushHearts = FlownewDao.parsePushs(response);
							} catch (JSONException e) {
								volley.log.i("解析推送新闻错误：" + e);
							}
						 volley.log.i("推送新闻：" + pushHearts);
					      callback.onSuccess(pushHearts);
					    }
					    else
					    {
					      callback.onFailure(response.toString());
					    }
				}
		}

	}
