/*
 * Logs only when the error itself is null. A non-null error is neither logged nor passed on.
 */
package com.alnedex.se.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NullErrorLogListener implements Response.ErrorListener {
    final AgreeMentImplVolley owner;

    NullErrorLogListener(AgreeMentImplVolley params) {
        this.owner = params;
    }

    public void onErrorResponse(VolleyError error) {
        if(error==null){
            this.owner.log.e("error is null !!!");
        }
    }
}
