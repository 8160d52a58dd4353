/*
 * Logs the VolleyError on the shared volley log and passes error.getMessage() to onFailure.
 * Throwable.getMessage can return null, so the callback may receive null as its reason.
 */
package com.alnedex.se.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class LoggingErrorListener implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    LoggingErrorListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // With a null callback or error, nothing is forwarded and only a log line records the
        // case.
        if (callback != null && error != null) {
            volley.log.e("VolleyError:" + error);
            callback.onFailure(error.getMessage());
        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
