/*
 * Handles a news feed reply by parsing it into FlowNews, posting notifications through the
 * NContext notification center when its flags are set, and then passing the FlowNews to onSuccess.
 * A null callback or null reply is only logged.
 */
package com.alnedex.se.http;

import android.os.Bundle;

import com.android.volley.Response;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

	class AgreeMentImplVolley$7 implements Response.Listener<JSONObject>{

		final AgreeMentImplVolley volley;
		final DownloadCallback callback;

		AgreeMentImplVolley$7(AgreeMentImplVolley volley, DownloadCallback callback)
		{
			this.volley = volley;
			this.callback = callback;
		}

		public void onResponse(JSONObject response)
		{
			if ((callback != null) && (null != response))
			{
					// If parseflownews throws, this empty FlowNews is what onSuccess gets. If
					// parseflownews returns null, reading msg throws, the catch absorbs it, and
					// onSuccess gets null.
					FlowNews flowNews = new FlowNews();
					try {
						flowNews = FlownewDao.parseflownews(response);
						// A msg value of 1 posts NEW_MESSAGE with the sum count in a Bundle under
						// the key "sum". An imsg value of 1 posts interest_change with no Bundle.
						if(flowNews.msg == 1)
						{
							Bundle bundle = new Bundle();
							bundle.putInt("sum", flowNews.sum);
							NContext.getInstance().getNotificationCenter().postNotification("NEW_MESSAGE", bundle);
						}
						if(flowNews.imsg == 1)
							NContext.getInstance().getNotificationCenter().postNotification("interest_change",null);
							
					} catch (Exception e) {
						
					}
					
				      callback.onSuccess(flowNews);
			}
			else{
				volley.log.e("callback or response is null !!!");
			}
			
		}

	}
