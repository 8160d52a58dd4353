/*
 * An error listener that replaces any failure with a freshly built Result whose code is set to 200
 * and passes it to onSuccess. Callers therefore receive the same shape as a code-200 reply.
 */
package com.alnedex.se.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

// Reports a successful result to the callback even when the request fails.
class DefaultSuccessErrorListener implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    DefaultSuccessErrorListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // When either the callback or the error is null, nothing is reported and only a log line
        // is written.
        if (callback != null && error != null) {
            com.alnedex.core.config.Result response = new com.alnedex.core.config.Result();
            // Only the code is assigned here; every other Result field keeps what the no-argument
            // constructor gives it.
            response.code = 200;
            callback.onSuccess(response);

        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
