/*
 * Error listener: it skips the callback when either argument is null, and otherwise logs the error
 * to a new log and reports its message.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alnedex.se.callback.DownloadCallback;

class AgreeMentImplVolley$2 implements Response.ErrorListener {
    final AgreeMentImplVolley volley;
    final DownloadCallback callback;

    AgreeMentImplVolley$2(AgreeMentImplVolley volley, DownloadCallback callback) {
        this.volley = volley;
        this.callback = callback;
    }

    public void onErrorResponse(VolleyError error) {
        if (this.callback == null || error == null) {
            this.volley.log.e("callback or error is null !!!");
            return;
        }
        LogFactory.createLog().e("VolleyError:" + error);
        // The message from getMessage can be null, unlike the toString text that some sibling
        // listeners pass.
        this.callback.onFailure(error.getMessage());
    }
}
