/*
 * Volley success listener for the activity-info request. AccountDao.parseactivity turns the JSON
 * reply into an ActivityInfo that goes to onSuccess. Unlike the other success listeners, it does
 * not log the reply. A null callback or reply is only logged through the volley's log.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.setting.AccountDao;
import com.alnedex.se.model.setting.ActivityInfo;

import org.json.JSONObject;

class ActivityInfoResponseListener implements Response.Listener<JSONObject> {
	private final AgreeMentImplVolley volley;
	private final DownloadCallback callback;

	ActivityInfoResponseListener(AgreeMentImplVolley volley, DownloadCallback callback) {
		this.volley = volley;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (callback != null && response != null) {
			ActivityInfo activityInfo = AccountDao.parseactivity(response);
			callback.onSuccess(activityInfo);
		} else {
			volley.log.e("callback or response is null !!!");
		}
	}

}
