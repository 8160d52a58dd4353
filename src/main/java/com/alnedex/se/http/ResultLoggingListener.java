/*
 * Parses the reply into a Result and reports only its outcome. Code 200 yields onSuccess with the
 * literal "onSuccess", and any other code yields onFailure with "onFailure". The parsed Result
 * object itself is not passed on.
 */
package com.alnedex.se.http;

import com.android.volley.Response.Listener;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class ResultLoggingListener implements Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    ResultLoggingListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }
    @Override
    public void onResponse(JSONObject response) {
        Result result = Result.parse(response);

        if (result != null && callback != null) {
            if (200 == result.code) {
                callback.onSuccess("onSuccess");
            } else {
                callback.onFailure("onFailure");
            }
            // The raw response is logged after the callback has run, and only when both the Result
            // and the callback were non-null.
            volley.log.i("用户反馈数据返回：" + response);
        } else {
            volley.log.i("result is null or callback is null !");
        }
    }
}
