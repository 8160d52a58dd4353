/*
 * Parses a JSON reply into a FlowNews with FlownewDao.parseflownews and hands it to onSuccess. A
 * null callback or response leads only to an error-level log line.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

class FlowNewsListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    FlowNewsListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // No exception is caught here, so a runtime exception thrown by the parser propagates out
        // of onResponse without reaching the callback.
        if (callback != null && response != null) {
            FlowNews fnew = FlownewDao.parseflownews(response);
            callback.onSuccess(fnew);
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
