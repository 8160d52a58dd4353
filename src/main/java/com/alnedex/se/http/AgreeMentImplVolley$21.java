/*
 * Error listener: it skips the callback when it or the error is null, and otherwise logs the
 * VolleyError and forwards its toString text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$21 implements Response.ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$21(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.callback == null || error == null) {
            this.volley.log.e("callback or error is null !!!");
            return;
        }
        this.volley.log.e("VolleyError:" + error);
        // The String.valueOf wrapper leaves a non-null string unchanged, so onFailure gets exactly
        // the error's toString.
        this.callback.onFailure(String.valueOf(error.toString()));
    }
}
