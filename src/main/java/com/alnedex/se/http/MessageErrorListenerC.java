/*
 * Reports a failed request to onFailure with just the error's message text, which may be null, and
 * does not log the error itself.
 */
package com.alnedex.se.http;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class MessageErrorListenerC implements ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    MessageErrorListenerC(AgreeMentImplVolley agreeMentImplVolley, DownloadCallback downloadCallback) {
        volley = agreeMentImplVolley;
        callback = downloadCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The callback is reached only when both it and the error are non-null; any other case is
        // only logged.
        if (callback != null && error != null) {
            callback.onFailure(error.getMessage());
        } else {
            volley.log.e("callback or error is null !!!");

        }
    }
}
