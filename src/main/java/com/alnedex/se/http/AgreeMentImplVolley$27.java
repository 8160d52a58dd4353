/*
 * Error listener bound to an AgreeMentImplVolley and a download callback, both set at construction
 * and never reassigned.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$27 implements Response.ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$27(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    /**
     * The error is logged and handed on to the callback's onFailure.
     */
    public void onErrorResponse(VolleyError error) {
        // If either argument is null, only a log entry is written and the callback is not called.
        if (this.callback == null || error == null) {
            this.volley.log.e("callback or error is null !!!");
            return;
        }
        this.volley.log.e("VolleyError:" + error);
        // toString includes the error's class name, so this text is never null, unlike getMessage.
        this.callback.onFailure(error.toString());
    }
}
