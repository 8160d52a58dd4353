/*
 * Volley error listener that forwards a failed request's error message to the DownloadCallback, or
 * logs through the owning AgreeMentImplVolley when the callback or the error is missing.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class CallbackErrorListener implements Response.ErrorListener {


    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public CallbackErrorListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both must be non-null; getMessage() can still return null, and that null is passed on as
        // is.
        if (callback != null && error != null){
            callback.onFailure(error.getMessage());
        } else {
            volley.log.e("callback or error is null !!!");
        }
    }


}
