/*
 * Volley success listener that parses the reply into a FlowNews through FlownewDao.parseflownews
 * and passes the result to the DownloadCallback's onSuccess.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.se.model.flownew.FlowNews;
import com.alnedex.se.model.flownew.FlownewDao;

import org.json.JSONObject;

class FlowNewsParseListener implements Response.Listener<JSONObject> {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public FlowNewsParseListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Neither the reply nor the parsed object is checked here, so whatever the parser returns
        // reaches the callback.
        FlowNews newsFlow = FlownewDao.parseflownews(response);
        callback.onSuccess(newsFlow);
    }
}
