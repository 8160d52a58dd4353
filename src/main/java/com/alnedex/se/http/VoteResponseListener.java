/*
 * Parses a vote reply into a Result and logs the raw response at info level. It then maps code 200
 * to onSuccess with "onSuccess" and any other code to onFailure with "onFailure".
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class VoteResponseListener  implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    VoteResponseListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Result result = Result.parse(response);
        // Logging runs before the null check, so every response is logged, including ones that
        // have no callback or fail to parse.
        volley.log.i("投票结果：" + response);
        if (result != null && callback != null) {
            if (200 == result.code) {
                callback.onSuccess("onSuccess");
            } else {
                callback.onFailure("onFailure");
            }
        } else {
            // With a null Result or a null callback, the reply is dropped after this log line and
            // no outcome is reported.
            volley.log.i("result is null or callback is null !");
        }
    }
}
