package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

/**
 * Forwards only the error message (getMessage(), which may be null) to the callback. A null
 * callback or error is only logged.
 */
class MessageErrorListener implements Response.ErrorListener {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public MessageErrorListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (callback != null && error != null) {
            callback.onFailure(error.getMessage());
        } else {
            volley.log.e("callback or error is null !!!");
        }
    }

}
