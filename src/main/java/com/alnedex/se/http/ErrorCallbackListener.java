/*
 * Forwards a request failure to the callback's onFailure as the error's toString text. In standard
 * Java that text is the exception class name, followed by the message when there is one.
 */
package com.alnedex.se.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class ErrorCallbackListener implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    ErrorCallbackListener(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // If either the callback or the error is null, the callback is skipped and only an
        // error-level log line is written.
        if (callback != null && error != null) {
            callback.onFailure(error.toString());
        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
