/*
 * Volley success listener that hands the raw JSONObject reply to the DownloadCallback unparsed,
 * after checking that both the callback and the reply exist.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import org.json.JSONObject;

class ObjectSuccessListener implements Response.Listener<JSONObject> {

    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public ObjectSuccessListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // If either is null the event is only logged, and the callback gets neither success nor
        // failure.
        if (callback == null || response == null) {
            volley.log.e("callback or response is null !!!");
            return;
        }
        callback.onSuccess(response);
    }


}
