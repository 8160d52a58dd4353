/*
 * Volley success listener that converts the reply to a Result and sends it to onSuccess when its
 * code is 200, otherwise sends the reply's JSON text to onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class ResultObjectListener implements Response.Listener<JSONObject> {

    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public ResultObjectListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Result result = Result.parse(response);
        // A null Result is logged and then dropped, so neither onSuccess nor onFailure is called.
        if (result == null) {
            volley.log.i("result is null !");
            return;
        }
        if (200 == result.code) {
            callback.onSuccess(result);
        } else {
            callback.onFailure(response.toString());
        }
    }


}
