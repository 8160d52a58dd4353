/*
 * Volley error listener that reports a failed classify-detail request by passing the VolleyError's
 * message, possibly null, to the DownloadCallback's onFailure.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class RssClassifyDetailErrorListener implements Response.ErrorListener {
    private DownloadCallback callback;
    private AgreeMentImplVolley volley;

    public RssClassifyDetailErrorListener(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onFailure(error.getMessage());
    }

}
