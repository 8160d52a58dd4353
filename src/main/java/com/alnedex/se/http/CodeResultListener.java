/*
 * Turns a JSON reply into a Result and routes it by its code. Code 200 goes to callback.onSuccess
 * with the Result object itself; any other code goes to onFailure with a text message.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class CodeResultListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    CodeResultListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback callback) {
        volley = agreeMentImplVolley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (callback != null && response != null) {
            Result result = Result.parse(response);
            // A null parse result is only logged, so the callback gets neither onSuccess nor
            // onFailure for that response.
            if (result == null) {
                volley.log.i("result is null !");
            } else {
                if (200 == result.code) {
                    callback.onSuccess(result);
                } else {
                    // For example, a code of 404 reaches the callback as the string code:404.
                    callback.onFailure("code:" + result.code);
                }
            }
        } else {
            volley.log.e("callback or response is null !!!");
        }
    }
}
