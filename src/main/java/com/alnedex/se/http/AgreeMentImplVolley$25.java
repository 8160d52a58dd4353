/*
 * Error listener: it logs the VolleyError through the owner's log and then signals failure to the
 * callback without passing the error text.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$25 implements Response.ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$25(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error) {
        this.volley.log.e("VolleyError:" + error);
        // The callback receives an empty string, not the error's text.
        this.callback.onFailure("");
    }
}
