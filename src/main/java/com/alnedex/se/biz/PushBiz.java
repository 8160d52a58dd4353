/*
 * Fetches push news through one shared instance. getPushInfo stores the caller's callback, then
 * passes the stored Volley listener and that callback to AgreeMentImplVolley.getPushInfo. When a
 * JSON response arrives, the listener parses it into a PushInfo and hands it to whichever callback
 * was stored last.
 */
package com.alnedex.se.biz;

import android.content.Context;

import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.http.AgreeMentImplVolley;
import com.alnedex.se.model.PushInfo;
import com.alnedex.core.tools.LogTools;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushBiz implements CanReleaseBiz {

	/**
	 * Created once by newInstance and reused for every later call.
	 */
	private static PushBiz pushBiz;
	private AgreeMentImplVolley agreeMentImplVolley;
	private Response.Listener<JSONObject> listener;
	private DownloadCallback<PushInfo> callback;

	private PushBiz(Context context) {
		agreeMentImplVolley = new AgreeMentImplVolley(context);
		listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				if (callback != null) {
					PushInfo push = null;
					try {
						push = PushInfo.parsePush(response);
					} catch (JSONException e) {
						// A parse failure is only logged, so onSuccess then receives null.
						LogTools.showLogA("解析推送新闻错误：" + e);
					}
					LogTools.showLogA("推送新闻：" + push);
					callback.onSuccess(push);
				}
			}
		};
	}

	public static synchronized PushBiz newInstance(Context context) {

		if (pushBiz == null) {
			pushBiz = new PushBiz(context);
		}

		return pushBiz;
	}

	public void getPushInfo(final DownloadCallback<PushInfo> callback) {
		// Replaces any earlier callback, so a response to an earlier request reaches this newest
		// callback.
		this.callback = callback;
		agreeMentImplVolley.getPushInfo(listener, callback);
	}

	@Override
	public void release() {

	}

}
