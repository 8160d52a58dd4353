/*
 * Parses the reply into a Result and turns its code into a plain outcome: 200 calls onSuccess with
 * "onSuccess", and every other code calls onFailure with "onFailure". The Result object is not
 * handed to the callback.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class ResultParseListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    ResultParseListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }
    @Override
    public void onResponse(JSONObject response) {
        // Parsing runs before the null check, so a missing callback is detected only after the
        // response has been parsed.
        Result result = Result.parse(response);
        if (result != null && callback != null) {
            if (200 == result.code) {
                callback.onSuccess("onSuccess");
            } else {
                callback.onFailure("onFailure");
            }
        } else {
            volley.log.i("result is null or callback is null !");
        }
    }
}
