/*
 * Success listener: the JSON body is converted with Result.parse, and exactly one callback method
 * is called, chosen by whether parsing worked and whether the code is 200.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class AgreeMentImplVolley$24 implements Response.Listener<JSONObject> {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$24(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onResponse(JSONObject response) {
        Result result = Result.parse(response);
        // A null Result is reported as onFailure(null), not as an empty string.
        if (result == null) {
            this.volley.log.i("result is null !");
            this.callback.onFailure(null);
        } else if (result.code == 200) {
            this.callback.onSuccess(result);
        } else {
            // Non-200 codes all fall here. For example, code 500 yields onFailure with an empty
            // string.
            this.callback.onFailure("");
        }
    }
}
