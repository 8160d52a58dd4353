/*
 * Volley success listener that builds an RssDefault from the reply with RssDefault.parse and
 * passes the result, without inspecting it, to the DownloadCallback's onSuccess.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.rss.RssDefault;

import org.json.JSONObject;

class RssDefaultListener implements Response.Listener<JSONObject> {


    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public RssDefaultListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }


    @Override
    public void onResponse(JSONObject response) {
        RssDefault rd = RssDefault.parse(response);
        callback.onSuccess(rd);
    }
}
