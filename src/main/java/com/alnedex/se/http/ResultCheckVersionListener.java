/*
 * Volley success listener for a version check that parses the reply into a Result and routes it by
 * its code to success or failure on the DownloadCallback.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.alnedex.se.callback.DownloadCallback;
import com.alnedex.core.config.Result;

import org.json.JSONObject;

class ResultCheckVersionListener implements Response.Listener<JSONObject> {

    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public ResultCheckVersionListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        Result result = Result.parse(response);
        // A reply that Result.parse turns into null is only logged; the callback hears nothing.
        if (result == null) {
            volley.log.i("result is null !");
            return;
        }
        // Codes 200 and 102 both count as success and pass the Result itself; any other code, for
        // example 500, gives the fixed message "check version fail".
        if (200 == result.code) {
            callback.onSuccess(result);
        } else if(102 == result.code){
           callback.onSuccess(result);
        }else{
            callback.onFailure("check version fail");
        }
    }


}
