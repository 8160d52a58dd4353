/*
 * Error listener that adapts a failure to a Response.Listener: after logging the error, it calls
 * onResponse with null instead of with a body.
 */
package com.alnedex.se.http;

import com.alnedex.core.log.LogFactory;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class AgreeMentImplVolley$15 implements Response.ErrorListener {
    final AgreeMentImplVolley volley;
    final Response.Listener listener;

    AgreeMentImplVolley$15(AgreeMentImplVolley volley, Response.Listener listener) {
        this.volley = volley;
        this.listener = listener;
    }

    public void onErrorResponse(VolleyError error) {
        LogFactory.createLog().e("VolleyError:" + error);
        if (this.listener != null) {
            // The wrapped listener must treat a null response as the failure signal.
            this.listener.onResponse(null);
        }
    }
}
