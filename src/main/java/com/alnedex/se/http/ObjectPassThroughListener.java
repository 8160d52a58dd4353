/*
 * Volley success listener that passes the raw JSONObject reply, unparsed, to the
 * DownloadCallback's onSuccess, leaving all reading of the payload to the callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;

import org.json.JSONObject;

class ObjectPassThroughListener implements Response.Listener<JSONObject> {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public ObjectPassThroughListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        callback.onSuccess(response);
    }


}
