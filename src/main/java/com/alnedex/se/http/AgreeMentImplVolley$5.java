/*
 * Parses a flow-news response and reports success with it. Unlike the listener that also handles
 * flow news, it posts no notifications and stores no uid.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

class FlowNewsListener implements Response.Listener<JSONObject> {
	final AgreeMentImplVolley owner;
	final DownloadCallback callback;

	FlowNewsListener(AgreeMentImplVolley params, DownloadCallback callback) {
		this.owner = params;
		this.callback = callback;
	}

	public void onResponse(JSONObject response) {
		if ((this.callback != null) && (response != null)) {
			// Starting from an empty FlowNews means a parse exception still delivers a non-null
			// object to onSuccess.
			FlowNews flowNews = new FlowNews();
			try {
				flowNews = FlownewDao.parseflownews(response);
			} catch (Exception e) {
			}
			this.callback.onSuccess(flowNews);
		} else {
			this.owner.log.e("callback or response is null !!!");
		}
	}
}
