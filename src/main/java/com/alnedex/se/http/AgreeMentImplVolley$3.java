/*
 * Handles a flow-news response. It parses the JSON into FlowNews, posts app-wide notifications for
 * new messages and interest changes, and stores a returned uid only if none is saved yet. It then
 * hands the parsed object to the callback.
 */
package com.alnedex.se.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.alnedex.se.NContext;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.config.MustParam;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

class FlowNewsResponseListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	FlowNewsResponseListener(AgreeMentImplVolley params,
			DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		if ((this.callback != null) && (response != null)) {
			// Stays null if parseflownews throws. The empty catch then lets onSuccess receive
			// null.
			FlowNews flowNews = null;
			try {
				flowNews = FlownewDao.parseflownews(response);
				// A msg of 1 posts NEW_MESSAGE with the count under "sum"; any other value posts
				// nothing. imsg works the same way for interest_change, which carries no bundle.
				if (flowNews.msg == 1) {
					Bundle bundle = new Bundle();
					bundle.putInt("sum", flowNews.sum);
					NContext.getInstance().getNotificationCenter()
							.postNotification("NEW_MESSAGE", bundle);
				}
				if (flowNews.imsg == 1)
					NContext.getInstance().getNotificationCenter()
							.postNotification("interest_change", null);
				// The uid is written only when the saved one is empty, so an existing uid is never
				// replaced.
				if ((!TextUtils.isEmpty(flowNews.uid))
						&& (TextUtils.isEmpty(MustParam.getInstance(
								this.owner.context).getUid())))
					MustParam.getInstance(this.owner.context).setUid(
							flowNews.uid);
			} catch (Exception e) {
			}
			this.callback.onSuccess(flowNews);
		} else {
			this.owner.log.e("callback or response is null !!!");
		}
	}
}
